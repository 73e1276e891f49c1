/*
 * Lists the users referred by a user, through userInfo/getReferralUserList on the
 * Common.URL_HOST_9040 host. The request is paged and sent as a JSON body.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 描述：邀请的人列表
 */
public final class InvitePersonListApi implements IRequestApi, IRequestServer {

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
        return "userInfo/getReferralUserList";
    }
    private String userId;
    /**
     * Paging is by startIndex with pageSize, not currentPage. Both are strings sent unchanged, and
     * they stay null if unset.
     */
    private String startIndex;
    private String pageSize;

    public InvitePersonListApi setStartIndex(String startIndex) {
        this.startIndex = startIndex;
        return this;
    }

    public InvitePersonListApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public InvitePersonListApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
