/*
 * Sends a user's profile details, chosen houses id and referral code as JSON to
 * userInfo/updateUserHouses on the Common.URL_HOST_9040 host. The chained setters each store one
 * value and return this. The object is then passed to the request library, which reads getHost,
 * getType and getApi to send it.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

public final class UpdateUserHousesApi implements IRequestApi, IRequestServer {

    private String phone;

    private String userNickName;

    /**
     * Birth date and sex are plain strings, so the caller picks their format; any field left unset
     * stays null.
     */
    private String userBirth;

    private String userSex;

    private String housesId;

    private String referralCode;

    public UpdateUserHousesApi setReferralCode(String referralCode) {
        this.referralCode = referralCode;
        return this;
    }

    public UpdateUserHousesApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public UpdateUserHousesApi setUserNickName(String userNickName) {
        this.userNickName = userNickName;
        return this;
    }

    public UpdateUserHousesApi setUserBirth(String userBirth) {
        this.userBirth = userBirth;
        return this;
    }

    public UpdateUserHousesApi setUserSex(String userSex) {
        this.userSex = userSex;
        return this;
    }

    public UpdateUserHousesApi setHousesId(String housesId) {
        this.housesId = housesId;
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
        return "userInfo/updateUserHouses";
    }
}
