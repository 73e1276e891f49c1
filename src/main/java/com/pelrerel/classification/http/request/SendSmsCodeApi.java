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

    /**
     * This stores sendType, so the parameter key is "sendType", not "type". It is a plain setter
     * and does not override getType.
     */
    public SendSmsCodeApi setType(String sendType) {
        this.sendType = sendType;
        return this;
    }

    @Override
    public String getApi() {
        return "loginController/sendSmsCode";
    }
}
