/*
 * Request to cancel a user account, sent as JSON to userInfo/userCancel on Common.URL_HOST_9040.
 * It carries an SMS code, a phone and a user id, set through chained setters.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 注销账号
 */
public final class CancelAccountApi implements IRequestApi, IRequestServer {

    @Override
    public String getApi() {
        return "userInfo/userCancel";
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
     * All three values are strings, including the code. Nothing here checks that they are set
     * before sending.
     */
    private String smsCode;
    private String phone;
    private String userId;

    public CancelAccountApi setSmsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    public CancelAccountApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public CancelAccountApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
