/*
 * Queries product types at goodsTypeController/queryGoodsTypeList on the Common.URL_HOST_9040
 * host. The query is paged and can be narrowed by type id or name, all sent in one JSON body.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 查询商品类型列表
 */
public final class QueryGoodsTypeListApi implements IRequestApi, IRequestServer {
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
        return "goodsTypeController/queryGoodsTypeList";
    }

    /**
     * Paging values are strings, e.g. setCurrentPage("1").setPageSize("20"). Either one stays null
     * if its setter is not called.
     */
    private String currentPage;
    private String pageSize;
    /**
     * Optional filters: each is left null unless its setter runs, so a caller may pass only the
     * id, only the name, both, or neither.
     */
    private String goodsTypeId;
    private String goodsTypeName;

    public QueryGoodsTypeListApi setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
        return this;
    }

    public QueryGoodsTypeListApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public QueryGoodsTypeListApi setGoodsTypeId(String goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
        return this;
    }

    public QueryGoodsTypeListApi setGoodsTypeName(String goodsTypeName) {
        this.goodsTypeName = goodsTypeName;
        return this;
    }
}
