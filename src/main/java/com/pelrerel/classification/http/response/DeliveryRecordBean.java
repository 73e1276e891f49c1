/*
 * Read-only Gson model of one grouped delivery entry. Its totals arrive already summed in the
 * reply; this class does not compute them from detail.
 */
package com.pelrerel.classification.http.response;

import java.util.List;

/**
 * 投放记录 of one group (GetIntegralBillGroupByApi): its time, totals (weight in grams) and the
 * single deliveries.
 */
public class DeliveryRecordBean {

    private String time;
    private int totalWeight;
    private int totalCount;
    /**
     * The single bills of this group, each a PointsDetailsBean. The list is null if the reply has
     * no detail key.
     */
    private List<PointsDetailsBean> detail;

    public String getTime() {
        return time;
    }

    public int getTotalWeight() {
        return totalWeight;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<PointsDetailsBean> getDetail() {
        return detail;
    }
}
