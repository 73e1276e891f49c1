/*
 * Gson maps JSON keys of the same names onto these public fields; money and redType stay null when
 * absent, and both times stay unparsed Strings.
 */
package com.pelrerel.classification.http.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UniPayRedBean implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("money")
    public Integer money;
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("endTime")
    public String endTime;
    @SerializedName("redType")
    public Integer redType;
    @SerializedName("auditOpinion")
    public String auditOpinion;
    @SerializedName("remark")
    public String remark;
}
