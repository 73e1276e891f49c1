/*
 * Request that deletes one address by its id, sent as JSON to deliveryController/deleteAddress on
 * Common.URL_HOST_9040.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 删除地址
 */
public final class DeleteAddressApi implements IRequestApi, IRequestServer {

    @Override
    public String getApi() {
        return "deliveryController/deleteAddress";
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
     * addressId is the only parameter, and it stays null if never set.
     */
    private String addressId;

    public DeleteAddressApi setAddressId(String addressId) {
        this.addressId = addressId;
        return this;
    }
}
