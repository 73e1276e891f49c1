/*
 * Request that uses gifted integral. It sends ids, a grantPhone, a goods code, a count and a time,
 * but no consignee details or integral amounts.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 使用赠送的积分
 */
public final class ConsumeRedIntegralApi implements IRequestApi, IRequestServer {

    @Override
    public String getApi() {
        // Shares its path with ConsumeIntegralApi. The two requests differ only in the fields they
        // carry.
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

    private String userId;
    private String activityId;
    private String grantPhone;
    private String goodsDetailId;
    private String addressId;

    private String goodsCode;
    private String purchaseCount;
    private String consumeTime;

    /**
     * setGrantPhone, setPurchaseCount and setConsumeTime return void, so they cannot join a chain
     * and must be separate statements.
     */
    public void setGrantPhone(String grantPhone) {
        this.grantPhone = grantPhone;
    }

    public ConsumeRedIntegralApi setActivityId(String activityId) {
        this.activityId = activityId;
        return this;
    }

    public ConsumeRedIntegralApi setGoodsDetailId(String goodsDetailId) {
        this.goodsDetailId = goodsDetailId;
        return this;
    }

    public ConsumeRedIntegralApi setAddressId(String addressId) {
        this.addressId = addressId;
        return this;
    }

    public ConsumeRedIntegralApi setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
        return this;
    }

    public void setPurchaseCount(String purchaseCount) {
        this.purchaseCount = purchaseCount;
    }

    public void setConsumeTime(String consumeTime) {
        this.consumeTime = consumeTime;
    }

    public ConsumeRedIntegralApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
