/*
 * Sends a user id and an activity id as JSON to activityController/valActivityUser on the
 * Common.URL_HOST_9040 host; the two setters return this so they can be chained.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

public final class ValidateUserApi implements IRequestApi, IRequestServer {

    /**
     * Both ids stay null until set, and neither setter checks its input.
     */
    private String userId;

    private String activityId;

    public ValidateUserApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public ValidateUserApi setActivityId(String activityId) {
        this.activityId = activityId;
        return this;
    }

    /**
     * 请求类型
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getHost() {
        return Common.URL_HOST_9040;
    }

    /**
     * 请求接口
     */
    @Override
    public String getApi() {
        return "activityController/valActivityUser";
    }
}
