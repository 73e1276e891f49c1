/*
 * Fetches red-apply records from redApplyController/queryRedApplyList on the Common.URL_HOST_9040
 * host. They are filtered by userId and redType and paged, with every field sent in a JSON body.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 查询环球支红信息
 */
public final class GetUniPayRedApi implements IRequestApi, IRequestServer {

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
        return "redApplyController/queryRedApplyList";
    }

    private String userId;
    private String redType;
    /**
     * Paging here uses startIndex with pageSize instead of the currentPage used by the list
     * requests. No conversion happens in this class: the string goes out exactly as set.
     */
    private String startIndex;
    private String pageSize;

    public GetUniPayRedApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public GetUniPayRedApi setRedType(String redType) {
        this.redType = redType;
        return this;
    }

    public GetUniPayRedApi setStartIndex(String startIndex) {
        this.startIndex = startIndex;
        return this;
    }

    public GetUniPayRedApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
