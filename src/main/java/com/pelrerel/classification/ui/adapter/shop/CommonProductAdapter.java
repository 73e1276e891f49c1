/*
 * Binds ProductDetailsBean goods to product cards, with load-more support from the quick adapter
 * module. The caller chooses the layout, so it must contain the picture, name, price and
 * empty-stock marker ids that convert looks up.
 */
package com.pelrerel.classification.ui.adapter.shop;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.http.glide.GlideApp;
import com.pelrerel.classification.http.response.ProductDetailsBean;

public class CommonProductAdapter extends BaseQuickAdapter<ProductDetailsBean, BaseViewHolder> implements LoadMoreModule {


    public CommonProductAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductDetailsBean item) {
        // Here a failed load also falls back to the default image, so a bad path leaves the
        // default picture rather than an empty card.
        GlideApp.with(getContext())
                .asBitmap()
                .load(Common.URL_9030 + item.getGoodsPicUrl0())
                .placeholder(R.mipmap.default_f)
                .error(R.mipmap.default_f)
                .into((ImageView) helper.getView(R.id.iv_goods_pic));

        ImageView mProductQiangQuang=helper.getView(R.id.iv_goods_empty);

        // Appending "" makes a null name display as "null" rather than an empty view.
        helper.setText(R.id.tv_goods_name,item.getGoodsName()+"");
        helper.setText(R.id.tv_goods_price,item.getGoodsIntegral()+"");
        // Only zero stock shows the marker, and both states are set so a reused card drops the
        // previous product's marker.
        if (item.getGoodsNum()==0){
            mProductQiangQuang.setVisibility(View.VISIBLE);
        }else {
            mProductQiangQuang.setVisibility(View.GONE);
        }
    }
}
