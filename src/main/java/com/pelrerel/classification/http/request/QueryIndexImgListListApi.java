/*
 * Requests the image list from indexImgListController/queryIndexImgListList on the
 * Common.URL_HOST_9040 host as a JSON body, filtered by one image type set through the chained
 * setter.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

public final class QueryIndexImgListListApi implements IRequestApi, IRequestServer {

    /**
     * Held as a String, so a numeric type has to be passed as text.
     */
    private String imgType;

    //{"imgType":1}

    public QueryIndexImgListListApi setImgType(String imgType) {
        this.imgType = imgType;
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
        return "indexImgListController/queryIndexImgListList";
    }
}
