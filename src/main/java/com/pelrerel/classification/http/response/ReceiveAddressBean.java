/*
 * Read-only Gson model of one delivery address, with no setters. The region is in receiveAddress,
 * and the street part is in receiveDetailAddress.
 */
package com.pelrerel.classification.http.response;

import java.io.Serializable;

/**
 * 收货地址 (FindAddressListApi). Serializable because MyReceiveAddressActivity returns the picked
 * address as the extra "receiveAddressBean". receiveAddress is the region as "省-市-区".
 */
public class ReceiveAddressBean implements Serializable {

    private int addressId;
    private String consigneeName;
    private String consigneePhone;
    /**
     * Splitting on "-" gives three parts in order: province, city, district.
     */
    private String receiveAddress;
    private String receiveDetailAddress;
    /**
     * Gson fills this from a JSON boolean; a missing key leaves it false.
     */
    private boolean defaultAddress;

    public int getAddressId() {
        return addressId;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public String getReceiveDetailAddress() {
        return receiveDetailAddress;
    }

    public boolean isDefaultAddress() {
        return defaultAddress;
    }
}
