/*
 * Sends a user's new location to userInfo/modifyUserLocation on the Common.URL_HOST_9040 host, as
 * a JSON body with userId and location.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 修改用户位置
 */
public final class ModifyUserLocationApi implements IRequestApi, IRequestServer {
    @Override
    public String getHost() {
        return Common.URL_HOST_9040;
    }
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "userInfo/modifyUserLocation";
    }

    private String userId;
    /**
     * Passed as a plain string exactly as the caller sets it. No coordinate format is checked or
     * built in this class.
     */
    private String location;

    public ModifyUserLocationApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public ModifyUserLocationApi setLocation(String location) {
        this.location = location;
        return this;
    }
}
