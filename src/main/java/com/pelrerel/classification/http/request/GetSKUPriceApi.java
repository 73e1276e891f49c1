/*
 * Sends goodsId and models as a JSON body to goodsController/queryGoodsSku on the
 * Common.URL_HOST_9040 host, to look up the SKU for that combination.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 查询sku下 的价格
 */
public final class GetSKUPriceApi implements IRequestApi, IRequestServer {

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
        return "goodsController/queryGoodsSku";
    }

    private String goodsId = "";
    /**
     * Both fields start as empty strings rather than null. The models string is passed on exactly
     * as given, with no formatting or checking done here.
     */
    private String models = "";

    public GetSKUPriceApi setModels(String models) {
        this.models = models;
        return this;
    }

    public GetSKUPriceApi setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }
}
