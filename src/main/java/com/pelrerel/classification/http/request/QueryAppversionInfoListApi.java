/*
 * Asks appversionInfoController/queryAppversionInfoList on the Common.URL_HOST_9040 host for app
 * upgrade records, filtered by productType in a JSON body.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 查询App升级信息
 */
public final class QueryAppversionInfoListApi implements IRequestApi, IRequestServer {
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
        return "appversionInfoController/queryAppversionInfoList";
    }
    /**
     * The only filter sent. It stays null unless setProductType is called, and any value is passed
     * through unchanged.
     */
    private String productType;

    public QueryAppversionInfoListApi setProductType(String productType) {
        this.productType = productType;
        return this;
    }
}
