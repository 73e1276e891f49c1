/*
 * Request for one page of goods of a given type from goodsController/queryMoreGoods, sent as JSON
 * to Common.URL_HOST_9040.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

public final class CommonListApi implements IRequestApi, IRequestServer {

    @Override
    public String getApi() {
        return "goodsController/queryMoreGoods";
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
     * Paging values are strings, so page numbers must be turned into text before setting, for
     * example setCurrentPage(String.valueOf(page)).
     */
    private String typeId;
    private String currentPage;
    private String pageSize;

    public CommonListApi setTypeId(String typeId) {
        this.typeId = typeId;
        return this;
    }

    public CommonListApi setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
        return this;
    }

    public CommonListApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
