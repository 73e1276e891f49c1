/*
 * Requests a user's profile from userInfo/getUserInfo on the Common.URL_HOST_9040 host, sending
 * only userId in a JSON body.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 获取用户信息
 */
public final class GetUserInfoApi implements IRequestApi, IRequestServer {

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
        return "userInfo/getUserInfo";
    }
    /**
     * Null until setUserId runs. The setter returns this, so the call can sit inline where the
     * request is built.
     */
    private String userId;

    public GetUserInfoApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
