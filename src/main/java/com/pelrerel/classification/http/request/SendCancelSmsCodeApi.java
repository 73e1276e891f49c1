/*
 * Asks userInfo/sendCancelSmsCode on the Common.URL_HOST_9040 host to send an SMS code to the
 * phone set through setPhone, with the request sent as a JSON body.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

public final class SendCancelSmsCodeApi implements IRequestApi, IRequestServer {

    /**
     * Null until setPhone is called.
     */
    private String phone;

    public SendCancelSmsCodeApi setPhone(String phone) {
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
        return "userInfo/sendCancelSmsCode";
    }
}
