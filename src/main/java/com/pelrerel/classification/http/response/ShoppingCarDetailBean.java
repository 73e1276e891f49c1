/*
 * Holds one product record with the same fields as ProductDetailsBean, each behind a getter and
 * setter, plus an inner type for the entries kept in goodsDetailList. Setters store their
 * arguments unchanged and getters return them, so nothing is validated or derived, and consistency
 * between fields is left to the code that fills the bean. Unlike ProductDetailsBean, goodsPrice
 * starts at 0 and the entry type is a non-static inner class, so every entry is bound to an
 * enclosing bean. Both types implement Serializable.
 */
package com.pelrerel.classification.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so every int starts at 0 and every String and
 * the list start at null.
 */
public class ShoppingCarDetailBean implements Serializable {

    private int goodsId;
    private String goodsCode;
    private int goodsTypeId;
    private int goodsIntegral;
    private String goodsName;
    /**
     * Four picture URL slots, 0 to 3, each set independently; nothing keeps them filled in order,
     * so slot 3 may be set while slot 0 is null.
     */
    private String goodsPicUrl0;
    private String goodsPicUrl1;
    private String goodsPicUrl2;
    private String goodsPicUrl3;
    /**
     * These share the suffixes 0 to 3 with the URL slots, but nothing links a name to its URL.
     */
    private String picOriName1;
    private String picOriName2;
    private String picOriName3;
    private String picOriName0;
    private String goodsDescription;
    private int goodsNum;
    /**
     * An int here, while the inner entry type stores version as a String.
     */
    private int version;
    private int skuId;
    private String goodsModels;
    /**
     * Starts at 0, so an unset price reads the same as a real price of 0; ProductDetailsBean
     * starts the same field at -1 to tell the two apart.
     */
    private int goodsPrice;
    private int goodsCount;
    /**
     * An int, not a boolean; any value is stored as given.
     */
    private int isDisplay;
    private String goodsTypeName;
    /**
     * Stores the caller's list reference, not a copy, and the getter hands that same reference
     * back, so edits on either side show in the bean; null until set.
     */
    private List<GoodsDetailList> goodsDetailList;
    /**
     * Single Strings despite their names; no splitting or parsing happens here.
     */
    private String stringList;
    private String goodsKeyList;

    /**
     * Independent of goodsIntegral; setting one leaves the other unchanged.
     */
    private int goodsNewIntegral;

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsTypeId(int goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
    }

    public int getGoodsTypeId() {
        return goodsTypeId;
    }

    public void setGoodsIntegral(int goodsIntegral) {
        this.goodsIntegral = goodsIntegral;
    }

    public int getGoodsIntegral() {
        return goodsIntegral;
    }

    /**
     * Written on one line, but like the other setters it stores the value with no check.
     */
    public void setGoodsNewIntegral(int goodsNewIntegral) { this.goodsNewIntegral = goodsNewIntegral; }

    public int getGoodsNewIntegral() { return goodsNewIntegral; }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsPicUrl0(String goodsPicUrl0) {
        this.goodsPicUrl0 = goodsPicUrl0;
    }

    public String getGoodsPicUrl0() {
        return goodsPicUrl0;
    }

    public void setGoodsPicUrl1(String goodsPicUrl1) {
        this.goodsPicUrl1 = goodsPicUrl1;
    }

    public String getGoodsPicUrl1() {
        return goodsPicUrl1;
    }

    public void setGoodsPicUrl2(String goodsPicUrl2) {
        this.goodsPicUrl2 = goodsPicUrl2;
    }

    public String getGoodsPicUrl2() {
        return goodsPicUrl2;
    }

    public void setGoodsPicUrl3(String goodsPicUrl3) {
        this.goodsPicUrl3 = goodsPicUrl3;
    }

    public String getGoodsPicUrl3() {
        return goodsPicUrl3;
    }

    public void setPicOriName1(String picOriName1) {
        this.picOriName1 = picOriName1;
    }

    public String getPicOriName1() {
        return picOriName1;
    }

    public void setPicOriName2(String picOriName2) {
        this.picOriName2 = picOriName2;
    }

    public String getPicOriName2() {
        return picOriName2;
    }

    public void setPicOriName3(String picOriName3) {
        this.picOriName3 = picOriName3;
    }

    public String getPicOriName3() {
        return picOriName3;
    }

    public void setPicOriName0(String picOriName0) {
        this.picOriName0 = picOriName0;
    }

    public String getPicOriName0() {
        return picOriName0;
    }

    public void setGoodsDescription(String goodsDescription) {
        this.goodsDescription = goodsDescription;
    }

    public String getGoodsDescription() {
        return goodsDescription;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setGoodsModels(String goodsModels) {
        this.goodsModels = goodsModels;
    }

    public String getGoodsModels() {
        return goodsModels;
    }

    /**
     * Any int is accepted, including negatives; with a start value of 0, this bean has no marker
     * for an unset price.
     */
    public void setGoodsPrice(int goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setIsDisplay(int isDisplay) {
        this.isDisplay = isDisplay;
    }

    public int getIsDisplay() {
        return isDisplay;
    }

    public void setGoodsTypeName(String goodsTypeName) {
        this.goodsTypeName = goodsTypeName;
    }

    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public void setGoodsDetailList(List<GoodsDetailList> goodsDetailList) {
        this.goodsDetailList = goodsDetailList;
    }

    public List<GoodsDetailList> getGoodsDetailList() {
        return goodsDetailList;
    }

    public void setStringList(String stringList) {
        this.stringList = stringList;
    }

    public String getStringList() {
        return stringList;
    }

    public void setGoodsKeyList(String goodsKeyList) {
        this.goodsKeyList = goodsKeyList;
    }

    public String getGoodsKeyList() {
        return goodsKeyList;
    }

    /**
     * Non-static inner class: each instance keeps a hidden reference to an enclosing
     * ShoppingCarDetailBean, so code outside the bean must create it as bean.new
     * GoodsDetailList(). Java serialization of an entry also writes out that enclosing bean.
     */
    public class GoodsDetailList implements Serializable {

        private String remark;
        private String createBy;
        /**
         * The time fields stay raw Strings, with no parsing or format check.
         */
        private String createTime;
        private String updateBy;
        private String updateTime;
        private String delFlag;
        /**
         * A String here, unlike the int version on the enclosing bean.
         */
        private String version;
        private String esChangedTime;
        private String companyId;
        private String company;
        /**
         * goodsDetailId starts at 0, so an entry never given an id reads as id 0.
         */
        private int goodsDetailId;
        /**
         * These mirror the enclosing bean's fields of the same names, but no code keeps them in
         * step; goodsPrice here also starts at 0.
         */
        private int goodsId;
        private int goodsCount;
        private int goodsPrice;
        private String goodsModels;

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRemark() {
            return remark;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getVersion() {
            return version;
        }

        public void setEsChangedTime(String esChangedTime) {
            this.esChangedTime = esChangedTime;
        }

        public String getEsChangedTime() {
            return esChangedTime;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getCompany() {
            return company;
        }

        public void setGoodsDetailId(int goodsDetailId) {
            this.goodsDetailId = goodsDetailId;
        }

        public int getGoodsDetailId() {
            return goodsDetailId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsCount(int goodsCount) {
            this.goodsCount = goodsCount;
        }

        public int getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsPrice(int goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public int getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsModels(String goodsModels) {
            this.goodsModels = goodsModels;
        }

        public String getGoodsModels() {
            return goodsModels;
        }
    }
}
