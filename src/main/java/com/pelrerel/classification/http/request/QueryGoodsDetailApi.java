/*
 * Requests one product's details from goodsController/queryGoodsById on the Common.URL_HOST_9040
 * host, sending goodsId as a JSON body.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 查询商品详情
 */
public final class QueryGoodsDetailApi implements IRequestApi, IRequestServer {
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
        return "goodsController/queryGoodsById";
    }
    /**
     * The only parameter of this request. Unlike the SKU requests, it starts as null rather than
     * an empty string.
     */
    private String goodsId;

    public QueryGoodsDetailApi setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }
}
