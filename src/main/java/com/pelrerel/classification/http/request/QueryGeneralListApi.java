/*
 * Requests the common-question list from generalController/queryGeneralList on the
 * Common.URL_HOST_9040 host, filtered by label in a JSON body.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 查询常见问题列表
 */
public final class QueryGeneralListApi implements IRequestApi, IRequestServer {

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
        return "generalController/queryGeneralList";
    }
    /**
     * The only filter sent. It stays null unless setLabel is called.
     */
    private String label;

    public QueryGeneralListApi setLabel(String label) {
        this.label = label;
        return this;
    }
}
