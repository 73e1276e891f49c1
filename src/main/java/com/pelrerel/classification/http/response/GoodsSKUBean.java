/*
 * Holds goods data in public fields, with a nested list of keys that each hold a list of values.
 * The value entries extend JSectionEntity, so they can be handed straight to that library's
 * section-aware list adapter.
 */
package com.pelrerel.classification.http.response;

import com.chad.library.adapter.base.entity.JSectionEntity;

import java.util.List;

public class GoodsSKUBean {

    public Integer goodsId;
    public String goodsCode;
    public Integer goodsIntegral;
    public String goodsName;
    public Integer goodsNewIntegral;
    public String goodsPicUrl0;
    public String picOriName0;
    public List<GoodsKeyListBean> goodsKeyList;


    public static class GoodsKeyListBean {

        public Integer goodsId;
        public Integer goodsKeyId;
        public String goodsKeyName;
        public Object goodsName;
        public Object remark;
        public List<GoodsValueListBean> goodsValueList;



        public static class GoodsValueListBean extends JSectionEntity {

            public Integer goodsKeyId;
            public Object goodsKeyName;
            public Integer goodsValueId;
            public String goodsValueName;
            public Object remark;

            /**
             * Always returns false, so every value entry counts as an ordinary item and never as a
             * section header.
             */
            @Override
            public boolean isHeader() {
                return false;
            }
        }
    }


}
