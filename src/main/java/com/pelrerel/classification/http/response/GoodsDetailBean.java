/*
 * Holds a nested, serializable result made of one GoodsBean, which itself carries a list of
 * GoodsDetailListBean entries; the classes only store values through getters and setters and
 * compute nothing. Primitive fields fall back to 0 when never set, while String, Object and List
 * fields stay null, so a reader cannot tell a zero from an absent value for the int and double
 * fields. Every nested type implements Serializable, so serializing the outer bean walks the whole
 * graph. That only succeeds when each value stored in an Object-typed field, and each list
 * element, is serializable too.
 */
package com.pelrerel.classification.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailBean implements Serializable {


    /**
     * The single child of this bean; it is null until setGoods is called, so callers of getGoods
     * must check for null before reading any detail from it.
     */
    private GoodsBean goods;

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    /**
     * Static nested class, so instances exist without an outer GoodsDetailBean and can be
     * serialized on their own. Its fields are kept apart from the list entries below even where
     * names repeat, such as goodsId, goodsModels, goodsPrice and goodsCount.
     */
    public static class GoodsBean implements Serializable {

        /**
         * Primitive int, so an unset id reads as 0 rather than null.
         */
        private int goodsId;
        private String goodsCode;
        private int goodsTypeId;
        private int goodsIntegral;
        private int goodsNewIntegral;
        private String goodsName;
        /**
         * The four picture URL fields, indexed 0 to 3, are separate fields rather than a list, so
         * code that wants every picture has to call each getter in turn and skip nulls.
         */
        private String goodsPicUrl0;
        private String goodsPicUrl1;
        private String goodsPicUrl2;
        private String goodsPicUrl3;
        /**
         * The picOriName fields follow the same 0 to 3 indexing as the URL fields, though they are
         * declared in the order 1, 2, 3, 0; declaration order has no effect on the accessors.
         */
        private String picOriName1;
        private String picOriName2;
        private String picOriName3;
        private String picOriName0;
        private String goodsDescription;
        private int goodsNum;
        private int version;
        /**
         * Typed as Object, so whatever value is stored carries no static type; callers must test
         * it with instanceof before casting, and for serialization the runtime value must be
         * serializable.
         */
        private Object skuId;
        private Object goodsModels;
        /**
         * goodsPrice and goodsCount are Object here but double in GoodsDetailListBean, so a value
         * read from one cannot be passed to the other's setter without a cast or conversion.
         */
        private Object goodsPrice;
        private Object goodsCount;
        /**
         * A plain int rather than a boolean; the setter accepts any int and checks no range.
         */
        private int isDisplay;
        private String goodsTypeName;
        private Object stringList;
        private Object goodsKeyList;
        /**
         * Stays null until setGoodsDetailList runs, so a loop over getGoodsDetailList() needs a
         * null check first; an empty list and a null list are different states here.
         */
        private List<GoodsDetailListBean> goodsDetailList;

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsCode() {
            return goodsCode;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public int getGoodsTypeId() {
            return goodsTypeId;
        }

        public void setGoodsTypeId(int goodsTypeId) {
            this.goodsTypeId = goodsTypeId;
        }

        public int getGoodsIntegral() {
            return goodsIntegral;
        }

        public void setGoodsIntegral(int goodsIntegral) {
            this.goodsIntegral = goodsIntegral;
        }

        public int getGoodsNewIntegral() {
            return goodsNewIntegral;
        }

        public void setGoodsNewIntegral(int goodsNewIntegral) {
            this.goodsNewIntegral = goodsNewIntegral;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsPicUrl0() {
            return goodsPicUrl0;
        }

        public void setGoodsPicUrl0(String goodsPicUrl0) {
            this.goodsPicUrl0 = goodsPicUrl0;
        }

        public String getGoodsPicUrl1() {
            return goodsPicUrl1;
        }

        public void setGoodsPicUrl1(String goodsPicUrl1) {
            this.goodsPicUrl1 = goodsPicUrl1;
        }

        public String getGoodsPicUrl2() {
            return goodsPicUrl2;
        }

        public void setGoodsPicUrl2(String goodsPicUrl2) {
            this.goodsPicUrl2 = goodsPicUrl2;
        }

        public String getGoodsPicUrl3() {
            return goodsPicUrl3;
        }

        public void setGoodsPicUrl3(String goodsPicUrl3) {
            this.goodsPicUrl3 = goodsPicUrl3;
        }

        public String getPicOriName1() {
            return picOriName1;
        }

        public void setPicOriName1(String picOriName1) {
            this.picOriName1 = picOriName1;
        }

        public String getPicOriName2() {
            return picOriName2;
        }

        public void setPicOriName2(String picOriName2) {
            this.picOriName2 = picOriName2;
        }

        public String getPicOriName3() {
            return picOriName3;
        }

        public void setPicOriName3(String picOriName3) {
            this.picOriName3 = picOriName3;
        }

        public String getPicOriName0() {
            return picOriName0;
        }

        public void setPicOriName0(String picOriName0) {
            this.picOriName0 = picOriName0;
        }

        public String getGoodsDescription() {
            return goodsDescription;
        }

        public void setGoodsDescription(String goodsDescription) {
            this.goodsDescription = goodsDescription;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public Object getSkuId() {
            return skuId;
        }

        public void setSkuId(Object skuId) {
            this.skuId = skuId;
        }

        public Object getGoodsModels() {
            return goodsModels;
        }

        public void setGoodsModels(Object goodsModels) {
            this.goodsModels = goodsModels;
        }

        public Object getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(Object goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public Object getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(Object goodsCount) {
            this.goodsCount = goodsCount;
        }

        public int getIsDisplay() {
            return isDisplay;
        }

        public void setIsDisplay(int isDisplay) {
            this.isDisplay = isDisplay;
        }

        public String getGoodsTypeName() {
            return goodsTypeName;
        }

        public void setGoodsTypeName(String goodsTypeName) {
            this.goodsTypeName = goodsTypeName;
        }

        public Object getStringList() {
            return stringList;
        }

        public void setStringList(Object stringList) {
            this.stringList = stringList;
        }

        public Object getGoodsKeyList() {
            return goodsKeyList;
        }

        public void setGoodsKeyList(Object goodsKeyList) {
            this.goodsKeyList = goodsKeyList;
        }

        /**
         * Returns the stored list reference itself, so adding or removing entries through the
         * result changes this bean.
         */
        public List<GoodsDetailListBean> getGoodsDetailList() {
            return goodsDetailList;
        }

        /**
         * Stores the caller's list reference without copying it, so later changes to that list
         * show through this bean.
         */
        public void setGoodsDetailList(List<GoodsDetailListBean> goodsDetailList) {
            this.goodsDetailList = goodsDetailList;
        }

        /**
         * One row of the goods detail list; it is static and Serializable like its parent, so each
         * row can be serialized on its own.
         */
        public static class GoodsDetailListBean implements Serializable {

            /**
             * createBy through remark are Object-typed, so any assigned value is kept as is and
             * callers must cast it.
             */
            private Object createBy;
            private Object createTime;
            private Object updateBy;
            private Object updateTime;
            private Object remark;
            private int goodsDetailId;
            private int goodsId;
            /**
             * A String here, while GoodsBean.goodsModels is Object, so passing GoodsBean's value
             * to this setter needs a cast or conversion.
             */
            private String goodsModels;
            private Object delFlag;
            /**
             * Object here but int in GoodsBean, so comparing the two version values needs a cast
             * or unboxing first.
             */
            private Object version;
            private String esChangedTime;
            private Object companyId;
            private Object company;
            /**
             * The double fields default to 0.0 when unset, so a price or count of 0.0 cannot be
             * told apart from a missing one. Values such as 0.1 are stored as binary
             * approximations, so sums of several prices can show rounding error; for example, 0.1
             * + 0.2 gives 0.30000000000000004.
             */
            private double goodsCount;
            private double goodsPrice;

            public Object getCreateBy() {
                return createBy;
            }

            public void setCreateBy(Object createBy) {
                this.createBy = createBy;
            }

            public Object getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public Object getUpdateBy() {
                return updateBy;
            }

            public void setUpdateBy(Object updateBy) {
                this.updateBy = updateBy;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }

            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public int getGoodsDetailId() {
                return goodsDetailId;
            }

            public void setGoodsDetailId(int goodsDetailId) {
                this.goodsDetailId = goodsDetailId;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsModels() {
                return goodsModels;
            }

            public void setGoodsModels(String goodsModels) {
                this.goodsModels = goodsModels;
            }

            public Object getDelFlag() {
                return delFlag;
            }

            public void setDelFlag(Object delFlag) {
                this.delFlag = delFlag;
            }

            public Object getVersion() {
                return version;
            }

            public void setVersion(Object version) {
                this.version = version;
            }

            public String getEsChangedTime() {
                return esChangedTime;
            }

            public void setEsChangedTime(String esChangedTime) {
                this.esChangedTime = esChangedTime;
            }

            public Object getCompanyId() {
                return companyId;
            }

            public void setCompanyId(Object companyId) {
                this.companyId = companyId;
            }

            public Object getCompany() {
                return company;
            }

            public void setCompany(Object company) {
                this.company = company;
            }

            public double getGoodsCount() {
                return goodsCount;
            }

            public void setGoodsCount(double goodsCount) {
                this.goodsCount = goodsCount;
            }

            public double getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(double goodsPrice) {
                this.goodsPrice = goodsPrice;
            }
        }
    }


}
