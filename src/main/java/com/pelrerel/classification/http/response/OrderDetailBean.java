/*
 * Holds a count and a list of order rows as private fields with plain getters and setters and no
 * computation. allRow is kept apart from the list, so it need not equal list.size(); for example,
 * a count of 20 can arrive alongside a list of 10 rows. Every numeric field is a primitive int, so
 * a missing value reads as 0, and the price, total and count fields cannot hold fractions.
 */
package com.pelrerel.classification.http.response;

import java.util.List;

public class OrderDetailBean {

    /**
     * Set independently of list; nothing here keeps the two in step.
     */
    private int allRow;
    /**
     * Null until setList is called, so iterate only after a null check.
     */
    private List<ListBean> list;

    public int getAllRow() {
        return allRow;
    }

    public void setAllRow(int allRow) {
        this.allRow = allRow;
    }

    /**
     * Returns the stored list reference, so changes made through it alter this bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One order row. It is static, so rows can be built without an outer OrderDetailBean, and
     * unlike GoodsDetailBean's nested types it is not Serializable.
     */
    public static class ListBean {

        private String mainPic;
        private String goodsModels;
        private int orderId;
        private int userId;
        private String userName;
        private String endLinkMan;
        private String endAddress;
        private String endDetailAddress;
        private String endLinkPhone;
        private int addressId;
        private int goodsId;
        private String goodsName;
        /**
         * billType and billStatus are int while orderType and orderState are String; the setters
         * check no range or format, so any int or string is accepted.
         */
        private int billType;
        private String orderType;
        private int billStatus;
        private String orderState;
        private int goodsCount;
        /**
         * An int, so a price such as 9.5 cannot be held here, whereas GoodsDetailListBean stores
         * goodsPrice as a double. Copying from that class needs a cast that drops the fraction;
         * for example, (int) 9.5 gives 9.
         */
        private int goodsPrice;
        /**
         * billTime and consumeTime are kept as raw strings; no parsing or format check happens
         * here.
         */
        private String billTime;
        private String consumeTime;
        private String orderNo;
        private int delFlag;
        /**
         * Its accessors are getGoods_integral and setGoods_integral, which keep the underscore,
         * while the next field is goodsNewintegral with a lower-case i. Name-based mapping,
         * whether by field or by accessor, must use these exact spellings.
         */
        private int goods_integral;
        private int goodsNewintegral;
        /**
         * Stored as given and not computed from goodsPrice and goodsCount; for example, a price of
         * 5 and a count of 3 do not set it to 15.
         */
        private int totalMoney;

        public String getMainPic() {
            return mainPic;
        }

        public void setMainPic(String mainPic) {
            this.mainPic = mainPic;
        }

        public String getGoodsModels() {
            return goodsModels;
        }

        public void setGoodsModels(String goodsModels) {
            this.goodsModels = goodsModels;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getEndLinkMan() {
            return endLinkMan;
        }

        public void setEndLinkMan(String endLinkMan) {
            this.endLinkMan = endLinkMan;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public void setEndAddress(String endAddress) {
            this.endAddress = endAddress;
        }

        public String getEndDetailAddress() {
            return endDetailAddress;
        }

        public void setEndDetailAddress(String endDetailAddress) {
            this.endDetailAddress = endDetailAddress;
        }

        public String getEndLinkPhone() {
            return endLinkPhone;
        }

        public void setEndLinkPhone(String endLinkPhone) {
            this.endLinkPhone = endLinkPhone;
        }

        public int getAddressId() {
            return addressId;
        }

        public void setAddressId(int addressId) {
            this.addressId = addressId;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getBillType() {
            return billType;
        }

        public void setBillType(int billType) {
            this.billType = billType;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public int getBillStatus() {
            return billStatus;
        }

        public void setBillStatus(int billStatus) {
            this.billStatus = billStatus;
        }

        public String getOrderState() {
            return orderState;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public int getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(int goodsCount) {
            this.goodsCount = goodsCount;
        }

        public String getBillTime() {
            return billTime;
        }

        public void setBillTime(String billTime) {
            this.billTime = billTime;
        }

        public String getConsumeTime() {
            return consumeTime;
        }

        public void setConsumeTime(String consumeTime) {
            this.consumeTime = consumeTime;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public int getGoods_integral() {
            return goods_integral;
        }

        public void setGoods_integral(int goods_integral) {
            this.goods_integral = goods_integral;
        }

        public int getGoodsNewintegral() {
            return goodsNewintegral;
        }

        public void setGoodsNewintegral(int goodsNewintegral) {
            this.goodsNewintegral = goodsNewintegral;
        }

        public int getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(int goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public int getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(int totalMoney) {
            this.totalMoney = totalMoney;
        }
    }
}
