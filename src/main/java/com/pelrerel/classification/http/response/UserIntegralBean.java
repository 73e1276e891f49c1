/*
 * Gson maps JSON keys of the same names onto these public fields. Each number is a boxed Integer,
 * so an absent key reads as null, and unboxing it to int throws NullPointerException.
 * totalIntegral is taken as sent and is never summed from the other integrals.
 */
package com.pelrerel.classification.http.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserIntegralBean implements Serializable {

    @SerializedName("userId")
    public Integer userId;
    @SerializedName("userIntegral")
    public Integer userIntegral;
    @SerializedName("cyIntegral")
    public Integer cyIntegral;
    @SerializedName("zzIntegral")
    public Integer zzIntegral;
    @SerializedName("slIntegral")
    public Integer slIntegral;
    @SerializedName("blIntegral")
    public Integer blIntegral;
    @SerializedName("qtIntegral")
    public Integer qtIntegral;
    @SerializedName("jsIntegral")
    public Integer jsIntegral;
    @SerializedName("totalIntegral")
    public Integer totalIntegral;
    @SerializedName("version")
    public Integer version;
    /**
     * Typed Object, so it holds whatever Gson builds for the JSON value, such as a String or a
     * Map.
     */
    @SerializedName("userLocation")
    public Object userLocation;
    @SerializedName("referralUserCount")
    public Integer referralUserCount;
    @SerializedName("finishIntegral")
    public Integer finishIntegral;
    @SerializedName("realName")
    public Object realName;
    @SerializedName("userPhoto")
    public String userPhoto;
}
