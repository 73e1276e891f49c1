/*
 * Generic data holder for a page of items of type T, with a set of int totals, ratio and integral
 * strings and a user photo. Items can sit under either rows or list, and pageSize, total,
 * currentPage and allRow describe the page. Values are stored and returned as given, with no
 * computation. Unset int fields read as 0, and unset String and List fields read as null.
 */
package com.pelrerel.classification.http.model;

import java.util.List;

public class HttpObjectDataBean<T> {

    /**
     * Counts are plain ints, so a count that is absent cannot be told apart from a real 0.
     */
    private int khsTotal;
    private int cyTotal;
    private int khs_slTotal;
    private int khs_jsTotal;
    private int khs_blTotal;
    private int khs_zzTotal;
    private String userPhoto;
    private int qtTotal;
    private int yhTotal;

    /**
     * Ratios are kept as text. The holder does no parsing, arithmetic or formatting on them.
     */
    private String khsTotalRatio;
    private String cyTotalRatio;
    private String qtTotalRatio;

    /**
     * These two have getters but no setters, so only code that writes fields directly, such as
     * reflection, can fill them.
     */
    private String totalIntegralPay;
    private String totalIntegralIncome;

    /**
     * rows and list both hold List<T>, and nothing links them. Callers must read the one the data
     * fills, because the other stays null.
     */
    private List<T> rows;
    /**
     * The paging ints are not checked against each other or against the size of rows or list.
     */
    private int pageSize;
    private int total;
    private int currentPage;
    private int allRow;
    private List<T> list;

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getTotalIntegralPay() {
        return totalIntegralPay;
    }

    public String getTotalIntegralIncome() {
        return totalIntegralIncome;
    }

    public String getKhsTotalRatio() {
        return khsTotalRatio;
    }

    public void setKhsTotalRatio(String khsTotalRatio) {
        this.khsTotalRatio = khsTotalRatio;
    }

    public String getCyTotalRatio() {
        return cyTotalRatio;
    }

    public void setCyTotalRatio(String cyTotalRatio) {
        this.cyTotalRatio = cyTotalRatio;
    }

    public String getQtTotalRatio() {
        return qtTotalRatio;
    }

    public void setQtTotalRatio(String qtTotalRatio) {
        this.qtTotalRatio = qtTotalRatio;
    }

    public int getKhs_slTotal() {
        return khs_slTotal;
    }

    public void setKhs_slTotal(int khs_slTotal) {
        this.khs_slTotal = khs_slTotal;
    }

    public int getKhs_jsTotal() {
        return khs_jsTotal;
    }

    public void setKhs_jsTotal(int khs_jsTotal) {
        this.khs_jsTotal = khs_jsTotal;
    }

    public int getKhs_blTotal() {
        return khs_blTotal;
    }

    public void setKhs_blTotal(int khs_blTotal) {
        this.khs_blTotal = khs_blTotal;
    }

    public int getKhs_zzTotal() {
        return khs_zzTotal;
    }

    public void setKhs_zzTotal(int khs_zzTotal) {
        this.khs_zzTotal = khs_zzTotal;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it are visible through this holder.
     */
    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }

    public int getQtTotal() {
        return qtTotal;
    }

    public void setQtTotal(int qtTotal) {
        this.qtTotal = qtTotal;
    }

    public int getYhTotal() {
        return yhTotal;
    }

    public void setYhTotal(int yhTotal) {
        this.yhTotal = yhTotal;
    }

    public int getKhsTotal() {
        return khsTotal;
    }

    public void setKhsTotal(int khsTotal) {
        this.khsTotal = khsTotal;
    }

    public int getCyTotal() {
        return cyTotal;
    }

    public void setCyTotal(int cyTotal) {
        this.cyTotal = cyTotal;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getAllRow() {
        return allRow;
    }

    public void setAllRow(int allRow) {
        this.allRow = allRow;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
