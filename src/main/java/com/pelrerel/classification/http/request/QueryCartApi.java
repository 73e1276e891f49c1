/*
 * Targets buyerCartController/queryCart with one param field. Having no IRequestServer, it takes
 * its host and body type from the library's defaults.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取购物车
 */

public final class QueryCartApi implements IRequestApi {
    @Override
    public String getApi() {
        return "buyerCartController/queryCart";
    }
    private String param;
    public QueryCartApi setParam(String param) {
        this.param = param;
        return this;
    }
}
