/*
 * Groups totals under one time label, holding a total weight, a total count and a
 * PointsDetailsBean, all replaceable later through setters.
 */
package com.pelrerel.classification.http.response;

public class DeliveryRecordGroupByBean {
    private String time;
    private int totalWeight;
    private int totalCount;

    private PointsDetailsBean pointsDetailsBean;

    /**
     * The only constructor takes all four values, so there is no no-argument way to build one.
     * Values are stored unchecked: a null time or PointsDetailsBean stays null, and nothing checks
     * that the totals match the details.
     */
    public DeliveryRecordGroupByBean(String time, int totalWeight, int totalCount,PointsDetailsBean pointsDetailsBean ) {
        this.time = time;
        this.totalWeight = totalWeight;
        this.totalCount = totalCount;
        this.pointsDetailsBean = pointsDetailsBean;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(int totalWeight) {
        this.totalWeight = totalWeight;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public PointsDetailsBean getPointsDetailsBean() {
        return pointsDetailsBean;
    }

    public void setPointsDetailsBean(PointsDetailsBean pointsDetailsBean) {
        this.pointsDetailsBean = pointsDetailsBean;
    }

}
