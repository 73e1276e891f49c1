/*
 * Queries the list at proudGiftsController/queryProudGiftsList on the Common.URL_HOST_9040 host,
 * sending userId and proudGiftsId as a JSON body.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 查询自豪品
 */
public final class GetRequestGoodsApi implements IRequestApi, IRequestServer {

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
        return "proudGiftsController/queryProudGiftsList";
    }

    /**
     * Either id may be left null by skipping its setter. Each setter returns this, so both can be
     * set in one chain.
     */
    private String userId;
    private String proudGiftsId;

    public GetRequestGoodsApi setProudGiftsId(String proudGiftsId) {
        this.proudGiftsId = proudGiftsId;
        return this;
    }

    public GetRequestGoodsApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
