/*
 * Posts a phone number as JSON to userInfo/sendSmsCode on the Common.URL_HOST_9040 host. The path
 * looks like loginController/sendSmsCode, which a separate request uses to send a phone together
 * with a send type.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

public final class SendChangePhoneSmsCodeApi implements IRequestApi, IRequestServer {

    private String phone;

    public SendChangePhoneSmsCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getHost() {
        return Common.URL_HOST_9040;
    }

    @Override
    public String getApi() {
        return "userInfo/sendSmsCode";
    }
}
