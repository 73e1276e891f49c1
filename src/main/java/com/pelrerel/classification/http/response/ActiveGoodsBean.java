/*
 * Carries one page of goods together with a list of activities, as plain data: every member is a
 * field with a getter and setter, and nothing is computed, checked or linked between fields. The
 * outer bean and both nested entry types implement Serializable, so an instance can go through
 * Java serialization as long as the lists and any Object-typed values stored in it are
 * serializable too. Fields start at Java defaults (0 for int, null for references) until a setter
 * runs, so an unset count reads the same as an explicit 0.
 */
package com.pelrerel.classification.http.response;

import java.io.Serializable;
import java.util.List;

public class ActiveGoodsBean implements Serializable {

    /**
     * The three paging numbers are stored as given and are never related to each other or to the
     * list sizes. A caller deriving a page count must round up: total 45 with pageSize 20 gives
     * (45 + 20 - 1) / 20 = 3 pages. That caller must also guard against pageSize 0, which would
     * divide by zero.
     */
    private int total;
    private int pageSize;
    /**
     * Whether pages start at 0 or 1 is not fixed by this class; it keeps whatever number is set.
     */
    private int currentPage;
    /**
     * Both lists are independent and null until set; nothing here ties an entry in goodsList to an
     * entry in activityList.
     */
    private List<GoodsListBean> goodsList;
    private List<ActivityListBean> activityList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this bean.
     */
    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to it show through
     * here; null is accepted.
     */
    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public List<ActivityListBean> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActivityListBean> activityList) {
        this.activityList = activityList;
    }

    /**
     * One goods entry. As a static nested class it holds no reference to an outer instance, so it
     * can be created and serialized on its own.
     */
    public static class GoodsListBean implements Serializable {

        private int goodsId;
        private String goodsCode;
        private int goodsTypeId;
        /**
         * goodsIntegral and goodsNewIntegral are two separate ints; nothing here chooses between
         * them or keeps one tied to the other.
         */
        private int goodsIntegral;
        private int goodsNewIntegral;
        private String goodsName;
        /**
         * The four picture URLs are separate fields numbered 0 to 3 rather than a list, so code
         * that walks them must name each one, and a fifth picture needs a new field and accessor
         * pair.
         */
        private String goodsPicUrl0;
        private String goodsPicUrl1;
        private String goodsPicUrl2;
        private String goodsPicUrl3;
        /**
         * The name fields are declared in the order 1, 2, 3, 0; declaration order has no effect on
         * the accessors, and nothing pairs a name with the URL of the same number.
         */
        private String picOriName1;
        private String picOriName2;
        private String picOriName3;
        private String picOriName0;
        private String goodsDescription;
        /**
         * goodsNum is an int while goodsCount below is an untyped Object; the two are distinct
         * fields with no link between them.
         */
        private int goodsNum;
        private int version;
        /**
         * These Object fields accept any value. Readers must test the runtime type before casting,
         * or a wrong cast throws ClassCastException. For Java serialization of the bean, whatever
         * is stored here must itself be serializable, or writing fails with
         * NotSerializableException.
         */
        private Object skuId;
        private Object goodsModels;
        private Object goodsPrice;
        private Object goodsCount;
        /**
         * isDisplay is an int, not a boolean, so any number is accepted, and 0 is also what an
         * unset field reads.
         */
        private int isDisplay;
        private String goodsTypeName;
        private Object goodsDetailList;
        private Object stringList;
        private Object goodsKeyList;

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

        /**
         * Returns the raw Object, so callers cast after checking its type; null means it was never
         * set or was set to null.
         */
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

        public Object getGoodsDetailList() {
            return goodsDetailList;
        }

        public void setGoodsDetailList(Object goodsDetailList) {
            this.goodsDetailList = goodsDetailList;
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
    }

    /**
     * One activity entry, separate from the goods entries; every value is stored exactly as set.
     */
    public static class ActivityListBean implements Serializable {

        private int activityId;
        /**
         * Start and end times are plain strings, so no parsing or start-before-end check happens
         * here. Comparing them as strings only follows time order when both use the same
         * fixed-width format, such as year first with zero-padded parts.
         */
        private String activityStartTime;
        private String activityEndTime;
        /**
         * The houses fields are single strings, not lists, so any splitting into several ids,
         * names or numbers is left to the reader, and nothing checks that the three line up.
         */
        private String housesIds;
        private String housesNames;
        private String housesNamesHide;
        private String housesNos;
        private String remark;
        /**
         * delFlag, activityState and overState are ints with no constants defined here, so the
         * meaning of each value lives outside this class, and 0 stands for both unset and an
         * explicit zero.
         */
        private int delFlag;
        private String createTime;
        private int activityState;
        private int overState;
        private String activityNo;
        private String activityName;
        private int version;

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public String getActivityStartTime() {
            return activityStartTime;
        }

        public void setActivityStartTime(String activityStartTime) {
            this.activityStartTime = activityStartTime;
        }

        public String getActivityEndTime() {
            return activityEndTime;
        }

        public void setActivityEndTime(String activityEndTime) {
            this.activityEndTime = activityEndTime;
        }

        public String getHousesIds() {
            return housesIds;
        }

        public void setHousesIds(String housesIds) {
            this.housesIds = housesIds;
        }

        public String getHousesNames() {
            return housesNames;
        }

        public void setHousesNames(String housesNames) {
            this.housesNames = housesNames;
        }

        public String getHousesNamesHide() {
            return housesNamesHide;
        }

        public void setHousesNamesHide(String housesNamesHide) {
            this.housesNamesHide = housesNamesHide;
        }

        public String getHousesNos() {
            return housesNos;
        }

        public void setHousesNos(String housesNos) {
            this.housesNos = housesNos;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getActivityState() {
            return activityState;
        }

        public void setActivityState(int activityState) {
            this.activityState = activityState;
        }

        public int getOverState() {
            return overState;
        }

        public void setOverState(int overState) {
            this.overState = overState;
        }

        public String getActivityNo() {
            return activityNo;
        }

        public void setActivityNo(String activityNo) {
            this.activityNo = activityNo;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
