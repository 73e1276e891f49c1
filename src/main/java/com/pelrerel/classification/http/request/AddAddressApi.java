/*
 * Describes a request that adds a delivery address. The library takes the path from getApi, the
 * host from getHost and the body type from getType. The fields filled through the chained setters
 * hold the request's parameters.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 添加地址接口
 */
public final class AddAddressApi implements IRequestApi,IRequestServer {

    @Override
    public String getApi() {
        return "deliveryController/addAddress";
    }

    @Override
    public String getHost() {
        // Implementing IRequestServer lets this request name its own host, here
        // Common.URL_HOST_9040.
        return Common.URL_HOST_9040;
    }

    @Override
    public BodyType getType() {
        // BodyType.JSON sends the parameters as a JSON body rather than as a form.
        return BodyType.JSON;
    }

    private String userId;
    private String consigneeName;
    private String consigneePhone;
    private String receiveAddress;
    private String receiveDetailAddress;
    /**
     * defaultAddress is a String, so the flag goes out as text and not as a JSON boolean.
     */
    private String defaultAddress;

    /**
     * Each setter returns this, so a request can be built in one chain, for example new
     * AddAddressApi().setUserId(id).setConsigneeName(name). Any field not set stays null.
     */
    public AddAddressApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public AddAddressApi setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
        return this;
    }

    public AddAddressApi setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
        return this;
    }

    public AddAddressApi setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
        return this;
    }

    public AddAddressApi setReceiveDetailAddress(String receiveDetailAddress) {
        this.receiveDetailAddress = receiveDetailAddress;
        return this;
    }

    public AddAddressApi setDefaultAddress(String defaultAddress) {
        this.defaultAddress = defaultAddress;
        return this;
    }
}
