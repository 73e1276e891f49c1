/*
 * Gson maps a JSON object with a type id, name, image string, flag and goods list onto public
 * fields. Each @SerializedName key equals its field name, so renaming a Java field keeps the JSON
 * key unchanged. Fields use boxed types, so a key that is absent or null leaves the field null
 * rather than 0.
 */
package com.pelrerel.classification.http.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShoppingMallBean implements Serializable{
    @SerializedName("typeId")
    public Integer typeId;
    @SerializedName("typeName")
    public String typeName;
    @SerializedName("goodsList")
    public List<GoodsListDTO> goodsList;
    /**
     * A single String, not a list.
     */
    @SerializedName("images")
    public String images;
    @SerializedName("stateFlag")
    public Integer stateFlag;

    /**
     * Fields typed Object take whatever Gson builds for the raw JSON value: a number becomes a
     * Double, so a goodsPrice of 12 reads back as 12.0, an array becomes a List and an object a
     * Map.
     */
    public static class GoodsListDTO implements Serializable {
        @SerializedName("goodsId")
        public Integer goodsId;
        @SerializedName("goodsCode")
        public String goodsCode;
        @SerializedName("goodsTypeId")
        public Integer goodsTypeId;
        @SerializedName("goodsIntegral")
        public Integer goodsIntegral;
        @SerializedName("goodsNewIntegral")
        public Integer goodsNewIntegral;
        @SerializedName("goodsName")
        public String goodsName;
        @SerializedName("goodsPicUrl0")
        public String goodsPicUrl0;
        @SerializedName("goodsPicUrl1")
        public String goodsPicUrl1;
        @SerializedName("goodsPicUrl2")
        public String goodsPicUrl2;
        @SerializedName("goodsPicUrl3")
        public String goodsPicUrl3;
        @SerializedName("picOriName1")
        public String picOriName1;
        @SerializedName("picOriName2")
        public String picOriName2;
        @SerializedName("picOriName3")
        public String picOriName3;
        @SerializedName("picOriName0")
        public String picOriName0;
        @SerializedName("goodsDescription")
        public String goodsDescription;
        @SerializedName("goodsNum")
        public Integer goodsNum;
        @SerializedName("version")
        public Integer version;
        @SerializedName("skuId")
        public Object skuId;
        @SerializedName("goodsModels")
        public Object goodsModels;
        @SerializedName("goodsPrice")
        public Object goodsPrice;
        @SerializedName("goodsCount")
        public Object goodsCount;
        @SerializedName("isDisplay")
        public Integer isDisplay;
        @SerializedName("goodsTypeName")
        public String goodsTypeName;
        @SerializedName("goodsDetailList")
        public Object goodsDetailList;
        @SerializedName("stringList")
        public Object stringList;
        @SerializedName("goodsKeyList")
        public Object goodsKeyList;
        /**
         * goodsRedMoney appears only in this DTO, not in the two product bean classes.
         */
        @SerializedName("goodsRedMoney")
        public Integer goodsRedMoney;
        @SerializedName("uCount")
        public Object uCount;
        @SerializedName("dCount")
        public Object dCount;
    }
}
