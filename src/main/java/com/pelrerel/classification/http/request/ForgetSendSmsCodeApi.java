/*
 * Request that asks for a password-reset SMS code for a phone number, sent as JSON to
 * loginController/sendPwdSmsCode on Common.URL_HOST_9040.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 忘记密码-发送验证码
 */
public final class ForgetSendSmsCodeApi implements IRequestApi, IRequestServer {

    @Override
    public String getApi() {
        return "loginController/sendPwdSmsCode";
    }

    @Override
    public String getHost() {
        return Common.URL_HOST_9040;
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    /**
     * phone is the only parameter and is sent as the text given, without any check here.
     */
    private String phone;

    public ForgetSendSmsCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
