/*
 * Request for buyerCartController/delCart with one param string. It names no host or body type, so
 * the library defaults apply.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;

public final class DelCartApi implements IRequestApi{

    @Override
    public String getApi() {
        return "buyerCartController/delCart";
    }

    // 参数
    private String param;

    public DelCartApi setParam(String param) {
        this.param = param;
        return this;
    }
}
