/*
 * Searches products at goodsController/queryGoodsList on the Common.URL_HOST_9040 host. It
 * combines paging with optional filters by type id and name, all sent as one JSON body.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 查询商品列表
 */
public final class QueryGoodsListApi implements IRequestApi, IRequestServer {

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
        return "goodsController/queryGoodsList";
    }
    /**
     * Paging values are strings, e.g. "1" and "20", and stay null if unset.
     */
    private String currentPage;
    private String pageSize;
    /**
     * Both filters are optional: a skipped setter leaves its field null. A search can set just one
     * of them, e.g. setGoodsName("rice") with no type id.
     */
    private String goodsTypeId;
    private String goodsName;

    public QueryGoodsListApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public QueryGoodsListApi setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
        return this;
    }

    public QueryGoodsListApi setGoodsTypeId(String goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
        return this;
    }

    public QueryGoodsListApi setGoodsName(String goodsName) {
        this.goodsName = goodsName;
        return this;
    }
}
