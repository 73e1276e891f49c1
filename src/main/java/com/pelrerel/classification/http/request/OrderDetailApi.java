/*
 * Requests bill details through billController/queryBillList on the Common.URL_HOST_9040 host,
 * sending only billId as a JSON body.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 获取订单详情
 */
public final class OrderDetailApi implements IRequestApi, IRequestServer {
    @Override
    public String getHost() {
        return Common.URL_HOST_9040;
    }
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "billController/queryBillList";
    }
    /**
     * The only parameter of this request. It stays null unless setBillId is called.
     */
    private String billId;

    public OrderDetailApi setBillId(String billId) {
        this.billId = billId;
        return this;
    }
}
