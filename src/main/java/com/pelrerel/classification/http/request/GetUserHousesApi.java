/*
 * Looks up a user's houses through userInfo/getUserHouses on the Common.URL_HOST_9040 host. The
 * lookup is keyed by phone number, not user id, and sent as a JSON body.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 获取用户实时在住房屋
 */
public final class GetUserHousesApi implements IRequestApi, IRequestServer {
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
        return "userInfo/getUserHouses";
    }
    /**
     * The only parameter of this request. It stays null unless setPhone is called.
     */
    private String phone;

    public GetUserHousesApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
