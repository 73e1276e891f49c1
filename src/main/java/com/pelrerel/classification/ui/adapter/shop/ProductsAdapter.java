/*
 * Binds product rows for a load-more list. Each row shows the name and integral price as text,
 * shows the iv_goods_empty overlay when stock is zero, and loads the picture from Common.URL_9030
 * plus the item's picture path.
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

public final class ProductsAdapter extends BaseQuickAdapter<ProductDetailsBean, BaseViewHolder> implements LoadMoreModule {

    public ProductsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductDetailsBean item) {
        // setText returns the holder, so the two calls chain. The appended "" shows a null value
        // as "null".
        holder.setText(R.id.tv_goods_name, item.getGoodsName() + "")
                .setText(R.id.tv_goods_price, item.getGoodsIntegral() + "");
        ImageView iv_gone=holder.getView(R.id.iv_goods_empty);
        // Both branches are needed because views are reused. A goodsNum of 0 shows the overlay,
        // and 5 hides it.
        if(item.getGoodsNum()==0){
            iv_gone.setVisibility(View.VISIBLE);
        }else {
            iv_gone.setVisibility(View.GONE);
        }
        // default_f covers both the loading state and the failed state.
        GlideApp.with(getContext())
                .asBitmap()
                .load(Common.URL_9030+item.getGoodsPicUrl0())
                .placeholder(R.mipmap.default_f)
                .error(R.mipmap.default_f)
                .into((ImageView) holder.getView(R.id.iv_goods_pic));
    }
}
