/*
 * Targets buyerCartController/queryCartGoodsCount with one param field. Host and body type come
 * from the library's defaults, as it has no IRequestServer.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取购物车Count
 */

public final class QueryCartCountApi implements IRequestApi {
    @Override
    public String getApi() {
        return "buyerCartController/queryCartGoodsCount";
    }
    private String param;
    public QueryCartCountApi setParam(String param) {
        this.param = param;
        return this;
    }
}
