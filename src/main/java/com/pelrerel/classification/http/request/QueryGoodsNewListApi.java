/*
 * Requests a selection list from activityController/queryActivityList on the Common.URL_HOST_9040
 * host, sending userId and activityId as a JSON body.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 商品新增选择列表
 */
public final class QueryGoodsNewListApi implements IRequestApi, IRequestServer {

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
        return "activityController/queryActivityList";
    }

    /**
     * Both stay null if their setters are skipped. The setters return this, so either can be set
     * in any order.
     */
    private String userId;
    private String activityId;

    public QueryGoodsNewListApi setActivityId(String activityId) {
        this.activityId = activityId;
        return this;
    }

    public QueryGoodsNewListApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
