/*
 * Request that fetches the address list for one user id, sent as JSON to
 * deliveryController/findAddressList on Common.URL_HOST_9040.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 查找地址列表
 */
public final class FindAddressListApi implements IRequestApi, IRequestServer {

    @Override
    public String getApi() {
        return "deliveryController/findAddressList";
    }


    @Override
    public String getHost() {
        return Common.URL_HOST_9040;
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    /**
     * The user id is the only parameter, and it stays null if no setter call is made.
     */
    private String userId;

    public FindAddressListApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
