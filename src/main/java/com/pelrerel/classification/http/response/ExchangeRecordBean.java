/*
 * Read-only Gson model of one exchange order, with no setters. The goods fields describe what was
 * exchanged and for how many points.
 */
package com.pelrerel.classification.http.response;

/**
 * 兑换记录 (the exchange orders of OrderListFragment). billStatus is compared as an int and
 * billStatusStr is its text. billId goes to OrderDetailActivity as the int extra "billID".
 */
public class ExchangeRecordBean {

    private int billId;
    /**
     * Held as an int so it can be compared directly. The text for display comes ready-made in
     * billStatusStr.
     */
    private int billStatus;
    private String billStatusStr;
    private String goodsPicUrl;
    private String goodsName;
    private String goodsModels;
    /**
     * Points charged for the goods, taken from the reply as a whole number.
     */
    private int goodsIntegral;

    public int getBillId() {
        return billId;
    }

    public int getBillStatus() {
        return billStatus;
    }

    public String getBillStatusStr() {
        return billStatusStr;
    }

    public String getGoodsPicUrl() {
        return goodsPicUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsModels() {
        return goodsModels;
    }

    public int getGoodsIntegral() {
        return goodsIntegral;
    }
}
