/*
 * Carries a phone number and a send type to loginController/sendSmsCode; with no IRequestServer,
 * it uses the request library's default host and body type.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 发送短信验证码
 */
public final class SendSmsCodeApi implements IRequestApi {

    private String phone;

    private String sendType;

    public SendSmsCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public SendSmsCodeApi setSendType(String sendType) {
        this.sendType = sendType;
        return this;
    }

    @Override
    public String getApi() {
        return "loginController/sendSmsCode";
    }
}
