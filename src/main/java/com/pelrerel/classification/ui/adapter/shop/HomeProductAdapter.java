/*
 * Binds product rows for a paged list. Each row loads its picture from Common.URL_9030 joined with
 * the item's picture path, shows the name and integral price as text, and overlays iv_goods_empty
 * when stock is zero. Implementing LoadMoreModule lets BaseQuickAdapter's load-more support be
 * attached to this adapter.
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

public class HomeProductAdapter extends BaseQuickAdapter<ProductDetailsBean, BaseViewHolder> implements LoadMoreModule {

    public HomeProductAdapter( int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductDetailsBean productDetailsBean) {
        // default_f is shown while the bitmap loads and again if the load fails.
        GlideApp.with(getContext())
                .asBitmap()
                .load(Common.URL_9030+productDetailsBean.getGoodsPicUrl0())
                .placeholder(R.mipmap.default_f)
                .error(R.mipmap.default_f)
                .into((ImageView) holder.getView(R.id.iv_goods_pic));
        ImageView iv_gone=holder.getView(R.id.iv_goods_empty);
        // Appending "" turns a null name or price into the text "null" rather than passing null to
        // setText.
        holder.setText(R.id.tv_goods_name, productDetailsBean.getGoodsName() + "");
        holder.setText(R.id.tv_goods_price, productDetailsBean.getGoodsIntegral() + "");
        // Both branches set visibility because rows are reused. A goodsNum of 0 shows the overlay,
        // while 3, or any other non-zero value, hides it.
        if(productDetailsBean.getGoodsNum()==0){
            iv_gone.setVisibility(View.VISIBLE);
        }else {
            iv_gone.setVisibility(View.GONE);
        }
    }
}
