/*
 * Request for the buyer cart path with one param string. It names no host or body type, so the
 * library defaults apply.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;

public final class BuyerCartApi implements IRequestApi {

    @Override
    public String getApi() {
        return "buyerCartController/buyerCart";
    }

    // 参数
    private String param;

    public BuyerCartApi setParam(String param) {
        this.param = param;
        return this;
    }
}
