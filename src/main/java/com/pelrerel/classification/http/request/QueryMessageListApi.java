/*
 * Fetches one page of messages for a receiver from messageController/queryMessageList on the
 * Common.URL_HOST_9040 host, sending a JSON body. Each setter stores one value and returns the
 * same object, so a caller chains the state, paging and receiver values before passing the object
 * to the request library.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

public final class QueryMessageListApi implements IRequestApi, IRequestServer {

    private String messageState;
    /**
     * Paging values are strings, and any field never set stays null.
     */
    private String startIndex;
    private String pageSize;
    private String receiverUserId;

    public QueryMessageListApi setMessageState(String messageState) {
        this.messageState = messageState;
        return this;
    }

    public QueryMessageListApi setStartIndex(String startIndex) {
        this.startIndex = startIndex;
        return this;
    }

    public QueryMessageListApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public QueryMessageListApi setReceiverUserId(String receiverUserId) {
        this.receiverUserId = receiverUserId;
        return this;
    }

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
        return "messageController/queryMessageList";
    }
}
