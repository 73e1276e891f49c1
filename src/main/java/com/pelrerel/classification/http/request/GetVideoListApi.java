/*
 * Requests one page of videos from video/getVideoList on the Common.URL_HOST_9040 host, sent as a
 * JSON body whose page is chosen by currentPage and pageSize.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 获取视频列表
 */
public final class GetVideoListApi implements IRequestApi, IRequestServer {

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
        return "video/getVideoList";
    }
    /**
     * Paging values are strings, e.g. setCurrentPage("1").setPageSize("10"). Either one stays null
     * if its setter is skipped.
     */
    private String currentPage;
    private String pageSize;
    public GetVideoListApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetVideoListApi setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
        return this;
    }
}
