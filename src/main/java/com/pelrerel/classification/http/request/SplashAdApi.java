/*
 * Requests the advertisement list from indexImgListController/queryAdvertisementList on the
 * Common.URL_HOST_9040 host as JSON; it holds no fields, so no parameters are added.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

public final class SplashAdApi implements IRequestApi, IRequestServer {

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
        return "indexImgListController/queryAdvertisementList";
    }
}
