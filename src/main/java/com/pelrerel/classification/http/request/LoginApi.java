/*
 * Carries login parameters to loginController/login. It implements only IRequestApi, so it sets no
 * host or body type and takes both from the HTTP library's configured defaults.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 登录
 */
public final class LoginApi implements IRequestApi {

    @Override
    public String getApi() {
        return "loginController/login";
    }
    /**
     * All three fields stay null unless set. Each setter returns this for chaining.
     */
    private String loginType;
    private String smsCode;
    private String phone;

    public LoginApi setLoginType(String loginType) {
        this.loginType = loginType;
        return this;
    }

    public LoginApi setSmsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    public LoginApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
