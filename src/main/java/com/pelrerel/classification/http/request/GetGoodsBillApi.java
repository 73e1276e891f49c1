/*
 * Request for one page of a user's exchange bills from integral/getGoodsBill, sent as JSON to
 * Common.URL_HOST_9040, with paging values and an exchange status.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

public final class GetGoodsBillApi implements IRequestApi, IRequestServer {

    @Override
    public String getApi() {
        return "integral/getGoodsBill";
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
     * All four values are strings, so page number and size must be turned into text before
     * setting, for example String.valueOf(2).
     */
    private String userId;
    private String currentPage; // 当前页码
    private String pageSize; // 每页显示多少条数据
    /**
     * billStatus stays null if never set. Its accepted values are not defined in this class.
     */
    private String billStatus; // 兑换状态

    /**
     * Every setter returns this, so the four values can be set in any order in a single chain.
     */
    public GetGoodsBillApi setBillStatus(String billStatus) {
        this.billStatus = billStatus;
        return this;
    }

    public GetGoodsBillApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetGoodsBillApi setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
        return this;
    }

    public GetGoodsBillApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
