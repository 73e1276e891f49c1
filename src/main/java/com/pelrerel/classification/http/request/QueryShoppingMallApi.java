/*
 * Requests the mall zone list from goodsController/queryMallZoneList on the Common.URL_HOST_9040
 * host; it has no fields, so the JSON body carries no parameters of its own.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

public final class QueryShoppingMallApi implements IRequestApi, IRequestServer {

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
        return "goodsController/queryMallZoneList";
    }
}
