/*
 * Sends a phone number, the SMS code received for it and a source type as JSON to
 * loginController/valRegisterSmsCode on the Common.URL_HOST_9040 host. The setters can be chained
 * in any order, and each only stores its value and returns this.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 *    desc   : 注册
 */
public final class RegisterApi implements IRequestApi, IRequestServer {

    private String phone;

    private String smsCode;

    /**
     * Unset fields stay null, and nothing here validates them before sending.
     */
    private String sourceType;

    public RegisterApi setSmsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    public RegisterApi setSourceType(String sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public RegisterApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getHost() {
        return Common.URL_HOST_9040;
    }

    /**
     * 请求类型
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "loginController/valRegisterSmsCode";
    }
}
