/*
 * Requests one page of schools from school/getSchoolList on the Common.URL_HOST_9040 host, sent as
 * a JSON body whose page is chosen by currentPage and pageSize.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 获取学校列表
 */
public final class GetSchoolListApi implements IRequestApi, IRequestServer {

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
        return "school/getSchoolList";
    }
    /**
     * Paging values are strings, e.g. "1" and "20". Either one stays null if its setter is not
     * called.
     */
    private String currentPage;
    private String pageSize;
    public GetSchoolListApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetSchoolListApi setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
        return this;
    }
}
