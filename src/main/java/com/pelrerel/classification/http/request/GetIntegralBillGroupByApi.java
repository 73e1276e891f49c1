/*
 * Builds the JSON request for integral/getIntegralBillGroupBy on the Common.URL_HOST_9040 host.
 * Its body carries only the userId and billTime fields.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 查询充值、转入、消费合并
 */
public final class GetIntegralBillGroupByApi implements IRequestApi, IRequestServer {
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
        return "integral/getIntegralBillGroupBy";
    }
    /**
     * Both fields stay null until their setters run. Each setter returns this, so both can be set
     * in one chain.
     */
    private String userId;
    private String billTime;

    public GetIntegralBillGroupByApi setBillTime(String billTime) {
        this.billTime = billTime;
        return this;
    }

    public GetIntegralBillGroupByApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
