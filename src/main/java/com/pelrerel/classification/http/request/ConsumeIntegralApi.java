/*
 * Request that spends integral to exchange goods, sent as JSON to integral/ConsumeIntegral on
 * Common.URL_HOST_9040. It carries the activity and goods detail ids and the delivery address,
 * both as an id and as name, phone and text. It also describes the goods with their integral cost,
 * count and time. All values are strings set through chained setters.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 消耗积分，兑换商品
 */
public final class ConsumeIntegralApi implements IRequestApi, IRequestServer {

    @Override
    public String getApi() {
        return "integral/ConsumeIntegral";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getHost() {
        return Common.URL_HOST_9040;
    }

    /**
     * Both addressId and the consignee fields are sent, and nothing here keeps them consistent.
     * Callers should fill them from the same address.
     */
    private String activityId;
    private String goodsDetailId;
    private String addressId;
    private String consigneeName;
    private String consigneePhone;
    private String receiveAddress;

    /**
     * goodsCode, goodsPic and goodsName describe the goods within the request itself, alongside
     * goodsDetailId.
     */
    private String goodsCode;
    private String goodsPic;
    private String goodsName;
    private String goodsIntegral;
    /**
     * totalIntegral is not derived here from goodsIntegral and purchaseCount. Each value is sent
     * exactly as set.
     */
    private String totalIntegral;
    private String purchaseCount;
    /**
     * consumeTime is a string formatted by the caller; no clock or format is applied here.
     */
    private String consumeTime;
    private String userId;

    /**
     * Every setter returns this, so the order of the chained calls does not matter, and any field
     * left unset stays null.
     */
    public ConsumeIntegralApi setActivityId(String activityId) {
        this.activityId = activityId;
        return this;
    }

    public ConsumeIntegralApi setGoodsDetailId(String goodsDetailId) {
        this.goodsDetailId = goodsDetailId;
        return this;
    }

    public ConsumeIntegralApi setAddressId(String addressId) {
        this.addressId = addressId;
        return this;
    }

    public ConsumeIntegralApi setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
        return this;
    }

    public ConsumeIntegralApi setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
        return this;
    }

    public ConsumeIntegralApi setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
        return this;
    }

    public ConsumeIntegralApi setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
        return this;
    }

    public ConsumeIntegralApi setGoodsName(String goodsName) {
        this.goodsName = goodsName;
        return this;
    }

    public ConsumeIntegralApi setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
        return this;
    }

    public ConsumeIntegralApi setGoodsIntegral(String goodsIntegral) {
        this.goodsIntegral = goodsIntegral;
        return this;
    }

    public ConsumeIntegralApi setPurchaseCount(String purchaseCount) {
        this.purchaseCount = purchaseCount;
        return this;
    }

    public ConsumeIntegralApi setTotalIntegral(String totalIntegral) {
        this.totalIntegral = totalIntegral;
        return this;
    }

    public ConsumeIntegralApi setConsumeTime(String consumeTime) {
        this.consumeTime = consumeTime;
        return this;
    }

    public ConsumeIntegralApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
