/*
 * Read-only Gson model of one goods category, holding its id, display name and picture, with no
 * setters.
 */
package com.pelrerel.classification.http.response;

/**
 * 商品类型 (QueryGoodsTypeListApi). goodsTypeId is a String because it is handed on to
 * ProductListFragment.newInstance(String); imageNames is a full image address.
 */
public class GoodsTypeBean {

    private String goodsTypeId;
    private String goodsTypeName;
    private String imageNames;

    public String getGoodsTypeId() {
        return goodsTypeId;
    }

    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public String getImageNames() {
        return imageNames;
    }
}
