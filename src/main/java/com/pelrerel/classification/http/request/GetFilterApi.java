/*
 * Request for the list of search types from integral/getSearchType, sent as JSON to
 * Common.URL_HOST_9040.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

public final class GetFilterApi implements IRequestApi,IRequestServer{
    @Override
    public String getApi() {
        return "integral/getSearchType";
    }

    @Override
    public String getHost() {
        return Common.URL_HOST_9040;
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    /**
     * dictName is fixed at construction and has no setter, so every instance asks for the same
     * dictionary.
     */
    private String dictName = "integral_bill_search_type"; // 兑换状态下拉框请求接口
}
