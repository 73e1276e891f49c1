/*
 * Serializable holder of public order fields with no logic; activityId starts as a non-null
 * string, while every other reference field starts null.
 */
package com.pelrerel.classification.http.response;

import java.io.Serializable;

public class OrderPayBean  implements Serializable {

    public String activityId ="";
    public String userName;
    public String userPhone;
    public String address;
    public String addressDetail;
    public String goodsSku;
    public int goodsCount;
    public int goodsPrice;
    public String goodsCode;//商品ID
    public String goodsName;
    public String goodsImg;
    public String goodsSkuID;
    public String addressID;
}
