/*
 * Binds goods from ShoppingMallBean's goods list into item_little_crow rows, with the data list
 * handed in at construction. The price view shows goodsIntegral as plain text, and the image is
 * loaded from Common.URL_9030 plus goodsPicUrl0, with default_f as both placeholder and error
 * image.
 */
package com.pelrerel.classification.ui.adapter.shop;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.http.glide.GlideApp;
import com.pelrerel.classification.http.response.ShoppingMallBean;

import java.util.List;

public final class LittleCrowAdapter extends BaseQuickAdapter<ShoppingMallBean.GoodsListDTO, BaseViewHolder> {

    public LittleCrowAdapter(List<ShoppingMallBean.GoodsListDTO> data) {
        super(R.layout.item_little_crow,data );
    }


    @Override
    protected void convert(BaseViewHolder helper, ShoppingMallBean.GoodsListDTO item) {
        // Unlike UniPayAdapter, the integral is shown here with no suffix and no styling.
        helper.setText(R.id.tv_uni_pay_price, item.goodsIntegral+"");
        GlideApp
                .with(getContext())
                .asBitmap()
                .load(Common.URL_9030+item.goodsPicUrl0)
                .placeholder(R.mipmap.default_f)
                .error(R.mipmap.default_f)
                .into((ImageView) helper.getView(R.id.iv_uni_pay_img));
    }
}
