/*
 * Requests the weight totals from integral/getUserWeightSum on the Common.URL_HOST_9040 host,
 * sending just userId as a JSON body.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 快捷查询权重统计
 */
public final class GetUserWeightSumApi implements IRequestApi, IRequestServer {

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
        return "integral/getUserWeightSum";
    }
    /**
     * The only parameter of this request. It stays null unless setUserId is called before sending.
     */
    private String userId;

    public GetUserWeightSumApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
