/*
 * Asks goodsController/queryGoodsModelList on the Common.URL_HOST_9040 host for a product's model
 * list, sending goodsId in a JSON body.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 查询SKU列表
 */
public final class GetSKUApi implements IRequestApi, IRequestServer {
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
        return "goodsController/queryGoodsModelList";
    }

    /**
     * Starts as an empty string instead of null, so the field already holds a value if setGoodsId
     * is never called.
     */
    private String goodsId = "";

    public GetSKUApi setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }
}
