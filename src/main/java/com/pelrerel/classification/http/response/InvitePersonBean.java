/*
 * Holds one page of invited users in Gson-mapped public fields: paging counts plus a list of
 * ListDTO entries, each with userName, userPhoto, userPhone and userHouses strings. The list is
 * null when its key is absent.
 */
package com.pelrerel.classification.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InvitePersonBean {

    @SerializedName("total")
    public Integer total;
    @SerializedName("currentPage")
    public Integer currentPage;
    @SerializedName("pageSize")
    public Integer pageSize;
    @SerializedName("list")
    public List<ListDTO> list;

    public static class ListDTO {

        @SerializedName("userName")
        public String userName;
        @SerializedName("userPhoto")
        public String userPhoto;
        @SerializedName("userPhone")
        public String userPhone;
        @SerializedName("userHouses")
        public String userHouses;
    }
}
