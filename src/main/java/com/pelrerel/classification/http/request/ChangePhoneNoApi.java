/*
 * Request to change a user's phone number, sent as JSON to userInfo/userChangePhone on
 * Common.URL_HOST_9040.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

public final class ChangePhoneNoApi implements IRequestApi,IRequestServer{
    @Override
    public String getApi() {
        return "userInfo/userChangePhone";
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
     * Carries the same smsCode, phone and userId fields as CancelAccountApi. Only the path
     * differs.
     */
    private String smsCode;
    private String phone;
    private String userId;

    public ChangePhoneNoApi setSmsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    public ChangePhoneNoApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public ChangePhoneNoApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
