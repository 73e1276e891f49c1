/*
 * Holds one page of results and its nested lists as public fields. Gson's @SerializedName binds
 * each field to a JSON key with the same spelling. The outer bean carries paging values and a list
 * of ProudGiftsListDTO entries, and each of those carries a list of ChildListDTO entries. All
 * three classes are Serializable, so the whole nested page can be serialized at once.
 */
package com.pelrerel.classification.http.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HLGoodsListBean  implements Serializable {

    /**
     * Because the keys come from the annotations, renaming a Java field keeps its JSON key.
     * Integer fields read null when the key is absent, so unboxing one without a check throws
     * NullPointerException.
     */
    @SerializedName("total")
    public Integer total;
    @SerializedName("currentPage")
    public Integer currentPage;
    @SerializedName("invitationCode")
    public String invitationCode;
    @SerializedName("userCount")
    public Integer userCount;
    @SerializedName("pageSize")
    public Integer pageSize;
    @SerializedName("proudGiftsList")
    public List<ProudGiftsListDTO> proudGiftsList;

    public static class ProudGiftsListDTO  implements Serializable{

        @SerializedName("proudGiftsId")
        public Integer proudGiftsId;
        @SerializedName("proudGiftsNo")
        public String proudGiftsNo;
        @SerializedName("proudGiftsName")
        public String proudGiftsName;
        @SerializedName("filePath")
        public String filePath;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("imageNames")
        public String imageNames;
        @SerializedName("remark")
        public String remark;
        @SerializedName("overState")
        public Integer overState;
        @SerializedName("delFlag")
        public Integer delFlag;
        @SerializedName("overTime")
        public String overTime;
        @SerializedName("childList")
        public List<ChildListDTO> childList;

        public static class ChildListDTO  implements Serializable{

            @SerializedName("proudGiftsDetailId")
            public Integer proudGiftsDetailId;
            @SerializedName("proudGiftsId")
            public Integer proudGiftsId;
            @SerializedName("goodsId")
            public Integer goodsId;
            @SerializedName("goodsName")
            public String goodsName;
            @SerializedName("goodsPic")
            public String goodsPic;
            /**
             * Double rather than double, so a missing price stays null instead of becoming 0.0.
             */
            @SerializedName("goodsPrice")
            public Double goodsPrice;
            @SerializedName("goodsCode")
            public String goodsCode;
            @SerializedName("filePath")
            public String filePath;
        }
    }
}
