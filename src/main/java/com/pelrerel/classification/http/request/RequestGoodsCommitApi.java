/*
 * Describes a JSON request to proudGiftsController/consumeUserCount on the Common.URL_HOST_9040
 * host that records a gift consumption for a user, a goods item and a delivery address. Callers
 * either assign the public fields directly or chain the setters, which each store one value and
 * return this. Both routes fill the same fields, and those fields are read when the body is built.
 */
package com.pelrerel.classification.http.request;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * Commits a gift consumption. The fields are public and each is sent under its field name, so
 * renaming a field changes its key in the request.
 */
public final class RequestGoodsCommitApi implements IRequestApi, IRequestServer {

    @SerializedName("userId")
    public String userId;
    @SerializedName("goodsCode")
    public String goodsCode;
    /**
     * Kept as a String, so a time value must be turned into text before it is set.
     */
    @SerializedName("consumeTime")
    public String consumeTime;
    @SerializedName("purchaseCount")
    public String purchaseCount;
    @SerializedName("proudGiftsId")
    public String proudGiftsId;
    @SerializedName("goodsDetailId")
    public String goodsDetailId;
    @SerializedName("addressId")
    public String addressId;

    /**
     * The setters can run in any order, and any field left unset stays null.
     */
    public RequestGoodsCommitApi setConsumeTime(String consumeTime) {
        this.consumeTime = consumeTime;
        return this;
    }

    public RequestGoodsCommitApi setPurchaseCount(String purchaseCount) {
        this.purchaseCount = purchaseCount;
        return this;
    }

    public RequestGoodsCommitApi setProudGiftsId(String proudGiftsId) {
        this.proudGiftsId = proudGiftsId;
        return this;
    }

    public RequestGoodsCommitApi setAddressId(String addressId) {
        this.addressId = addressId;
        return this;
    }

    public RequestGoodsCommitApi setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
        return this;
    }

    public RequestGoodsCommitApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public RequestGoodsCommitApi setGoodsDetailId(String goodsDetailId) {
        this.goodsDetailId = goodsDetailId;
        return this;
    }

    //"consumeTime":1563604175355, "purchaseCount":"3"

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
        return "proudGiftsController/consumeUserCount";
    }

}
