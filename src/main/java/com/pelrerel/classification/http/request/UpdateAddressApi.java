/*
 * Updates a delivery address through deliveryController/updateAddress on the Common.URL_HOST_9040
 * host, sending a JSON body. The address to change is named by addressId and its owner by userId,
 * while the other fields carry the consignee and address contents. Each setter stores one value
 * and returns this, so a caller chains them in any order before handing the object to the request
 * library.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

public final class UpdateAddressApi implements IRequestApi, IRequestServer {

    private String userId;
    private String consigneeName;
    private String consigneePhone;
    private String receiveAddress;
    private String receiveDetailAddress;
    /**
     * A String like the rest, so a default flag has to be passed as text; unset fields stay null.
     */
    private String defaultAddress;
    private String addressId;

    public UpdateAddressApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public UpdateAddressApi setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
        return this;
    }

    public UpdateAddressApi setAddressId(String addressId) {
        this.addressId = addressId;
        return this;
    }

    public UpdateAddressApi setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
        return this;
    }

    public UpdateAddressApi setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
        return this;
    }

    public UpdateAddressApi setReceiveDetailAddress(String receiveDetailAddress) {
        this.receiveDetailAddress = receiveDetailAddress;
        return this;
    }

    public UpdateAddressApi setDefaultAddress(String defaultAddress) {
        this.defaultAddress = defaultAddress;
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
        return "deliveryController/updateAddress";
    }
}
