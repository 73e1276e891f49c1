/*
 * Requests the statistics from integral/integralBillStatic on the Common.URL_HOST_9040 host for
 * one user and bill time, sent as a JSON body.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 查询奖励积分兑换M币统计
 */
public final class IntegralBillStaticApi implements IRequestApi, IRequestServer {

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
        return "integral/integralBillStatic";
    }
    /**
     * Both values are passed as strings, exactly as set. No date parsing or formatting of billTime
     * happens here.
     */
    private String userId;
    private String billTime;

    public IntegralBillStaticApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public IntegralBillStaticApi setBillTime(String billTime) {
        this.billTime = billTime;
        return this;
    }
}
