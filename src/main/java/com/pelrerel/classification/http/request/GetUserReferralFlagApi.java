/*
 * Asks userInfo/getUserReferralFlag on the Common.URL_HOST_9040 host for a user's referral flag,
 * sending only userId as a JSON body.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 查询用户是否有推荐资格
 */
public final class GetUserReferralFlagApi implements IRequestApi, IRequestServer {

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
        return "userInfo/getUserReferralFlag";
    }
    /**
     * The only parameter of this request. It stays null unless setUserId is called before sending.
     */
    private String userId;

    public GetUserReferralFlagApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
