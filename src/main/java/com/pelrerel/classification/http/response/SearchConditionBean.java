/*
 * Has setters and no getters, because its only use is to be turned into JSON.
 */
package com.pelrerel.classification.http.response;

/**
 * Request conditions for QueryRubbishListApi. It is sent as a JSON string built with
 * GsonUtils.toJson, so the field names are the keys; unset fields are left out.
 */
public class SearchConditionBean {

    private String rubbishTypeId;
    /**
     * The paging values are Strings, so they serialize as quoted JSON text, for example "0" rather
     * than 0.
     */
    private String startIndex;
    private String pageSize;
    private String rubbishName;

    public void setRubbishTypeId(String rubbishTypeId) {
        this.rubbishTypeId = rubbishTypeId;
    }

    public void setStartIndex(String startIndex) {
        this.startIndex = startIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setRubbishName(String rubbishName) {
        this.rubbishName = rubbishName;
    }
}
