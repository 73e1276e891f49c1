/*
 * Describes the bill-record request. The HTTP library reads getHost, getApi and getType to send a
 * JSON body to integral/getIntegralBill on the Common.URL_HOST_9040 host. The private fields,
 * filled through the chained setters, become the parameters of that body.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 获取账单记录
 */
public final class GetIntegralBillApi implements IRequestApi, IRequestServer {
    @Override
    public BodyType getType() {
        // JSON makes the library encode the fields below as one JSON object rather than as form
        // fields.
        return BodyType.JSON;
    }
    @Override
    public String getHost() {
        return Common.URL_HOST_9040;
    }

    @Override
    public String getApi() {
        return "integral/getIntegralBill";
    }

    /**
     * Every field is a String, paging values included, so a page number goes out as text such as
     * "1". A field whose setter is never called stays null.
     */
    private String currentPage;
    private String pageSize;
    private String userId;
    private String billType;
    private String auditState;
    private String billId;
    private String billTime;
    private String types;

    /**
     * Each setter returns this, so a request can be built in one chain, e.g. new
     * GetIntegralBillApi().setUserId(id).setCurrentPage("1").setPageSize("10").
     */
    public GetIntegralBillApi setTypes(String types) {
        this.types = types;
        return this;
    }

    public GetIntegralBillApi setBillTime(String billTime) {
        this.billTime = billTime;
        return this;
    }

    public GetIntegralBillApi setBillId(String billId) {
        this.billId = billId;
        return this;
    }

    public GetIntegralBillApi setAuditState(String auditState) {
        this.auditState = auditState;
        return this;
    }

    public GetIntegralBillApi setBillType(String billType) {
        this.billType = billType;
        return this;
    }

    public GetIntegralBillApi setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
        return this;
    }

    public GetIntegralBillApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public GetIntegralBillApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
