/*
 * Sends one user id as a JSON body to userInfo/getHlFlag on the Common.URL_HOST_9040 host; the
 * request library reads getHost, getApi and getType to build the call.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

public final class QueryHLFunctionApi implements IRequestApi, IRequestServer {

    /**
     * Stays null until setUserId is called; nothing here checks the value.
     */
    private String userId;

    public QueryHLFunctionApi setUserId(String userId) {
        this.userId = userId;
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
        return "userInfo/getHlFlag";
    }
}
