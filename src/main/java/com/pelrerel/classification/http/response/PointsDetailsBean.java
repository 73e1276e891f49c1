/*
 * Read-only Gson model of one points bill. It is used in the points list and also inside
 * DeliveryRecordBean's grouped details. The nested ImagesBean is Serializable too, because the
 * whole bill, images included, is serialized into the Intent extra.
 */
package com.pelrerel.classification.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 积分明细 / 投放记录 (GetIntegralBillApi, GetIntegralBillGroupByApi). Serializable because the
 * lists pass a whole bill to OnceDeliveryDetailsActivity as the extra "pointsDetailsBean".
 * innerType is the rubbish kind of a delivery (0 to 5) or -1, in which case billType tells what
 * the bill is (6 exchange, 21 violation, 22 pride, 23 error).
 */
public class PointsDetailsBean implements Serializable {

    private int billId;
    private String billNo;
    /**
     * Only meaningful when innerType is -1; for a delivery, innerType alone names the kind.
     */
    private int billType;
    /**
     * Check this first. Only when it is -1 does billType decide the kind; for example, innerType
     * -1 with billType 6 is an exchange.
     */
    private int innerType;
    private String innerTypeName;
    /**
     * The amount as a number. billIntegralStr carries the same amount as signed display text.
     */
    private int billIntegral;
    /**
     * The amount as shown, with its sign, e.g. "+5" or "-20".
     */
    private String billIntegralStr;
    private String billTime;
    private String remark;
    private String description;
    private String realName;
    private String addressMap;
    /**
     * Delivered weight in grams.
     */
    private int weight;
    /**
     * The order of an exchange bill; -1 when there is none.
     */
    private int orderId;
    /**
     * Photos of a violation bill. Gson leaves this null when the reply has no images key.
     */
    private List<ImagesBean> images;

    public int getBillId() {
        return billId;
    }

    public String getBillNo() {
        return billNo;
    }

    public int getBillType() {
        return billType;
    }

    public int getInnerType() {
        return innerType;
    }

    public String getInnerTypeName() {
        return innerTypeName;
    }

    public int getBillIntegral() {
        return billIntegral;
    }

    public String getBillIntegralStr() {
        return billIntegralStr;
    }

    public String getBillTime() {
        return billTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getDescription() {
        return description;
    }

    public String getRealName() {
        return realName;
    }

    public String getAddressMap() {
        return addressMap;
    }

    public int getWeight() {
        return weight;
    }

    public int getOrderId() {
        return orderId;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    /**
     * One photo of a violation; image is a full address.
     */
    public static class ImagesBean implements Serializable {

        /**
         * Must stay a serializable type so that the enclosing bill can still be put into an
         * Intent.
         */
        private String image;

        public String getImage() {
            return image;
        }
    }
}
