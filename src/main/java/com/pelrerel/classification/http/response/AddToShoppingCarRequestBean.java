/*
 * Carries the inputs for a cart operation as strings, with a single goodsId and amount alongside
 * plural goodsIds and amounts fields; no member parses or validates any of them.
 */
package com.pelrerel.classification.http.response;

public class AddToShoppingCarRequestBean {

    private String loginPhone;
    private String goodsId;
    private String skuId;

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
    private String amount;

    /**
     * Nothing here requires that only one of the single or plural pairs be set, that amounts holds
     * as many entries as goodsIds, or that amount is numeric; operType is likewise any string.
     */
    private String operType;
    private String goodsIds;
    private String amounts;

    public String getGoodsIds() {
        return goodsIds;
    }

    public void setGoodsIds(String goodsIds) {
        this.goodsIds = goodsIds;
    }

    public String getAmounts() {
        return amounts;
    }

    public void setAmounts(String amounts) {
        this.amounts = amounts;
    }

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public String getLoginPhone() {
        return loginPhone;
    }

    public void setLoginPhone(String loginPhone) {
        this.loginPhone = loginPhone;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

}
