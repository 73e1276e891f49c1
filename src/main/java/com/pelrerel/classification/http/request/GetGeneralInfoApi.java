/*
 * Request for summary information about one user from integral/getGeneralInfo, sent as JSON to
 * Common.URL_HOST_9040, with the user id as its only parameter.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

public final class GetGeneralInfoApi implements IRequestApi,IRequestServer{

    @Override
    public String getApi() {
        return "integral/getGeneralInfo";
    }


    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getHost() {
        return Common.URL_HOST_9040;
    }

    private String userId;

    /**
     * Returns this so the call can be chained straight onto the constructor.
     */
    public GetGeneralInfoApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
