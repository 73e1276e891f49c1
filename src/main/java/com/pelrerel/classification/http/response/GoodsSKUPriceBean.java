/*
 * Holds one priced entry as public fields with no logic; goodsPrice and goodsCount are boxed
 * Integer, so they read null when unset and can hold whole numbers only.
 */
package com.pelrerel.classification.http.response;

public class GoodsSKUPriceBean {

    public Integer goodsDetailId;
    public Integer goodsId;
    public String goodsModels;
    public Integer goodsPrice;
    public Integer goodsCount;
    public Object createBy;
    public Object createTime;
    public Object updateBy;
    public Object updateTime;
    public Object remark;

    public Object delFlag;
    public Object version;
    public String esChangedTime;
    public Object companyId;
    public Object company;
}
