/*
 * Holds the login result as a final class of public fields with no logic. Gson's @SerializedName
 * binds each field to a JSON key with the same spelling.
 */
package com.pelrerel.classification.http.response;

import com.google.gson.annotations.SerializedName;

public final class LoginBean {

    /**
     * token is a String and stays null when the response has no such key.
     */
    @SerializedName("token")
    public String token;
    /**
     * Fields typed as Object take whatever JSON shape arrives: Gson turns numbers into Double,
     * objects into LinkedTreeMap and arrays into lists. Callers must check the runtime type before
     * casting.
     */
    @SerializedName("hlFlag")
    public Object hlFlag;
    @SerializedName("hsFlag")
    public Object hsFlag;
    @SerializedName("jkFlag")
    public Object jkFlag;
    @SerializedName("userRole")
    public Object userRole;
    /**
     * The only boxed number field in this class; it reads null when the key is absent, so unboxing
     * it needs a null check first.
     */
    @SerializedName("id")
    public Integer id;
    @SerializedName("manageGroupDetailList")
    public Object manageGroupDetailList;
    @SerializedName("userRoleId")
    public Object userRoleId;
    @SerializedName("manageGroup")
    public Object manageGroup;
    @SerializedName("userNumber")
    public String userNumber;
    @SerializedName("loginName")
    public String loginName;
    @SerializedName("realName")
    public String realName;
    @SerializedName("loginPwd")
    public String loginPwd;
    @SerializedName("photo")
    public Object photo;
    @SerializedName("filePath")
    public Object filePath;
    @SerializedName("imageNames")
    public Object imageNames;
    @SerializedName("userSex")
    public Object userSex;
    @SerializedName("userAge")
    public Object userAge;
    @SerializedName("userBirth")
    public Object userBirth;
    @SerializedName("housesId")
    public Object housesId;
    @SerializedName("housesName")
    public Object housesName;
    @SerializedName("addr")
    public Object addr;
    @SerializedName("invitationCode")
    public Object invitationCode;
    @SerializedName("referralFlag")
    public Object referralFlag;
    @SerializedName("expressPwd")
    public String expressPwd;
    @SerializedName("deviceLoginCode")
    public Object deviceLoginCode;
    @SerializedName("isReport")
    public Object isReport;
    @SerializedName("waitCounts")
    public Object waitCounts;
    @SerializedName("wgCounts")
    public Object wgCounts;
    @SerializedName("healthMonitoringId")
    public Object healthMonitoringId;
    @SerializedName("symptomNames")
    public Object symptomNames;
}
