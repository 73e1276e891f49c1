/*
 * Holds statistics as plain data, with no member computing anything. It keeps overall totals and
 * seven per-category groups named by the prefixes khs, zz, cy, bl, qt, js and sl, each with an int
 * weight, an int count and two ratio strings. It also keeps an accuracy ratio and three lists of
 * dated points. Every value, including every ratio, arrives already derived and is stored as set.
 */
package com.pelrerel.classification.http.response;

import java.util.List;

public class DeliveryWeightAndCountBean {

    /**
     * Nothing checks that the seven category weights or counts add up to the totals; they are
     * independent ints that default to 0.
     */
    private int totalWeight;
    private int totalCounts;
    private int khsWeight;
    private int khsCounts;
    private int zzWeight;
    private int zzCounts;
    private int cyWeight;
    private int cyCounts;
    private int blWeight;
    private int blCounts;
    private int qtWeight;
    private int qtCounts;
    private int jsWeight;
    private int jsCounts;
    private int slWeight;
    private int slCounts;
    /**
     * Ratios are strings, so their format, such as a decimal or a percent sign, is whatever the
     * setter received. Recomputing one from the ints needs floating-point division: khsWeight 30
     * over totalWeight 120 gives 0.25 as a double, but 30 / 120 in int arithmetic gives 0. A
     * totalWeight of 0 must be handled before dividing.
     */
    private String khsWeightRatio;
    private String khsCountsRatio;
    private String zzWeightRatio;
    private String zzCountsRatio;
    private String cyWeightRatio;
    private String cyCountsRatio;
    private String blWeightRatio;
    private String blCountsRatio;
    private String qtWeightRatio;
    private String qtCountsRatio;
    private String jsWeightRatio;
    private String jsCountsRatio;
    private String slWeightRatio;
    private String slCountsRatio;
    /**
     * list, listDay and listMonth share the ListBean element type and read null until assigned.
     */
    private List<ListBean> list;
    /**
     * accuracyRatio is a string stored as given, with no link to any count or weight here.
     */
    private String accuracyRatio;

    private List<ListBean> listDay;
    private List<ListBean> listMonth;

    /**
     * Returns the list reference itself, so changes through the result affect this bean.
     */
    public List<ListBean> getListDay() {
        return listDay;
    }

    public List<ListBean> getListMonth() {
        return listMonth;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list by reference; null is accepted.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getSlCountsRatio() {
        return slCountsRatio;
    }

    public void setSlCountsRatio(String slCountsRatio) {
        this.slCountsRatio = slCountsRatio;
    }

    /**
     * Returns null when the ratio was never set, so callers must check before parsing it.
     */
    public String getAccuracyRatio() {
        return accuracyRatio;
    }

    public void setAccuracyRatio(String accuracyRatio) {
        this.accuracyRatio = accuracyRatio;
    }

    public String getSlWeightRatio() {
        return slWeightRatio;
    }

    public void setSlWeightRatio(String slWeightRatio) {
        this.slWeightRatio = slWeightRatio;
    }

    public String getQtWeightRatio() {
        return qtWeightRatio;
    }

    public void setQtWeightRatio(String qtWeightRatio) {
        this.qtWeightRatio = qtWeightRatio;
    }

    public String getCyCountsRatio() {
        return cyCountsRatio;
    }

    public void setCyCountsRatio(String cyCountsRatio) {
        this.cyCountsRatio = cyCountsRatio;
    }

    public String getZzCountsRatio() {
        return zzCountsRatio;
    }

    public void setZzCountsRatio(String zzCountsRatio) {
        this.zzCountsRatio = zzCountsRatio;
    }

    public String getJsCountsRatio() {
        return jsCountsRatio;
    }

    public void setJsCountsRatio(String jsCountsRatio) {
        this.jsCountsRatio = jsCountsRatio;
    }

    public String getQtCountsRatio() {
        return qtCountsRatio;
    }

    public void setQtCountsRatio(String qtCountsRatio) {
        this.qtCountsRatio = qtCountsRatio;
    }

    public String getKhsWeightRatio() {
        return khsWeightRatio;
    }

    public void setKhsWeightRatio(String khsWeightRatio) {
        this.khsWeightRatio = khsWeightRatio;
    }

    public String getKhsCountsRatio() {
        return khsCountsRatio;
    }

    public void setKhsCountsRatio(String khsCountsRatio) {
        this.khsCountsRatio = khsCountsRatio;
    }

    public String getBlCountsRatio() {
        return blCountsRatio;
    }

    public void setBlCountsRatio(String blCountsRatio) {
        this.blCountsRatio = blCountsRatio;
    }

    public String getBlWeightRatio() {
        return blWeightRatio;
    }

    public void setBlWeightRatio(String blWeightRatio) {
        this.blWeightRatio = blWeightRatio;
    }

    public String getZzWeightRatio() {
        return zzWeightRatio;
    }

    public void setZzWeightRatio(String zzWeightRatio) {
        this.zzWeightRatio = zzWeightRatio;
    }

    public String getCyWeightRatio() {
        return cyWeightRatio;
    }

    public void setCyWeightRatio(String cyWeightRatio) {
        this.cyWeightRatio = cyWeightRatio;
    }

    public String getJsWeightRatio() {
        return jsWeightRatio;
    }

    public void setJsWeightRatio(String jsWeightRatio) {
        this.jsWeightRatio = jsWeightRatio;
    }

    public int getZzWeight() {
        return zzWeight;
    }

    public void setZzWeight(int zzWeight) {
        this.zzWeight = zzWeight;
    }

    public int getBlWeight() {
        return blWeight;
    }

    public void setBlWeight(int blWeight) {
        this.blWeight = blWeight;
    }

    public int getZzCounts() {
        return zzCounts;
    }

    public void setZzCounts(int zzCounts) {
        this.zzCounts = zzCounts;
    }

    public int getSlWeight() {
        return slWeight;
    }

    public void setSlWeight(int slWeight) {
        this.slWeight = slWeight;
    }

    public int getSlCounts() {
        return slCounts;
    }

    public void setSlCounts(int slCounts) {
        this.slCounts = slCounts;
    }

    public int getKhsCounts() {
        return khsCounts;
    }

    public void setKhsCounts(int khsCounts) {
        this.khsCounts = khsCounts;
    }

    public int getCyWeight() {
        return cyWeight;
    }

    public void setCyWeight(int cyWeight) {
        this.cyWeight = cyWeight;
    }

    public int getCyCounts() {
        return cyCounts;
    }

    public void setCyCounts(int cyCounts) {
        this.cyCounts = cyCounts;
    }

    public int getBlCounts() {
        return blCounts;
    }

    public void setBlCounts(int blCounts) {
        this.blCounts = blCounts;
    }

    public int getQtWeight() {
        return qtWeight;
    }

    public void setQtWeight(int qtWeight) {
        this.qtWeight = qtWeight;
    }

    public int getQtCounts() {
        return qtCounts;
    }

    public void setQtCounts(int qtCounts) {
        this.qtCounts = qtCounts;
    }

    /**
     * Weights and counts are ints, so they hold whole numbers only. Summing many of them, such as
     * daily ListBean weights, should use a long, since an int sum wraps negative past
     * 2,147,483,647.
     */
    public int getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(int totalWeight) {
        this.totalWeight = totalWeight;
    }

    public int getKhsWeight() {
        return khsWeight;
    }

    public void setKhsWeight(int khsWeight) {
        this.khsWeight = khsWeight;
    }

    public int getJsCounts() {
        return jsCounts;
    }

    public void setJsCounts(int jsCounts) {
        this.jsCounts = jsCounts;
    }

    /**
     * totalCounts, like each category count, is not compared with the size of any list held here.
     */
    public int getTotalCounts() {
        return totalCounts;
    }

    public void setTotalCounts(int totalCounts) {
        this.totalCounts = totalCounts;
    }

    public int getJsWeight() {
        return jsWeight;
    }

    public void setJsWeight(int jsWeight) {
        this.jsWeight = jsWeight;
    }

    /**
     * One dated point with a count and a weight. Entries stay in the order the list holds them,
     * and no sorting or merging of equal dates happens here.
     */
    public static class ListBean {

        /**
         * The date is a string, so no parsing or format check is done, and two entries may carry
         * the same date.
         */
        private String date;
        private int count;
        private int weight;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }
}
