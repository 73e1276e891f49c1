/*
 * Builds a paged JSON query against housesController/queryHousesList on the Common.URL_HOST_9040
 * host. Callers chain the setters, and each one stores a single filter or paging value and returns
 * the same instance. The object then goes to the request library, which reads getHost, getApi and
 * getType to form the call.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

public final class QueryHousesListApi implements IRequestApi, IRequestServer {

    private String housesName;
    private String housesId;
    private String housesNo;
    /**
     * Paging values are kept as text, so the caller formats the numbers; any value never set stays
     * null.
     */
    private String startIndex;
    private String pageSize;

    public QueryHousesListApi setHousesName(String housesName) {
        this.housesName = housesName;
        return this;
    }

    public QueryHousesListApi setHousesId(String housesId) {
        this.housesId = housesId;
        return this;
    }

    public QueryHousesListApi setHousesNo(String housesNo) {
        this.housesNo = housesNo;
        return this;
    }

    public QueryHousesListApi setStartIndex(String startIndex) {
        this.startIndex = startIndex;
        return this;
    }

    public QueryHousesListApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * 请求类型
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getHost() {
        return Common.URL_HOST_9040;
    }

    /**
     * 请求接口
     */
    @Override
    public String getApi() {
        return "housesController/queryHousesList";
    }
}
