/*
 * Asks messageController/queryMessageCount on the Common.URL_HOST_9040 host, as JSON, for the
 * message count of the receiver stored by setReceiverUserId, which returns this so it can be
 * chained.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

public final class QueryMessageCountApi implements IRequestApi, IRequestServer {

    /**
     * Stays null if the setter is skipped.
     */
    private String receiverUserId;

    public QueryMessageCountApi setReceiverUserId(String receiverUserId) {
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
        return "messageController/queryMessageCount";
    }
}
