/*
 * Cart row that Gson fills and that code can then edit. amount and totalIntegral have setters, so
 * a changed quantity can be stored back into the row.
 */
package com.pelrerel.classification.http.response;

import java.io.Serializable;

/**
 * One cart row: the goods and how many of them. Serializable because the chosen rows go to
 * PayUnpaidOrderActivity in the ArrayList extra "listBeans". checked is only the screen's
 * selection.
 */
public class ShoppingCarItemsBean implements Serializable {

    private ProductDetailsBean tbGoods;
    private int amount;
    private int totalIntegral;
    /**
     * Starts as false, the Java default. As a plain field, it is serialized together with the rest
     * of the row into the Intent extra.
     */
    private boolean checked;

    public ProductDetailsBean getTbGoods() {
        return tbGoods;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setTotalIntegral(int totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
