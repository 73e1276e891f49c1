/*
 * Binds shop goods for a paged list. Each row loads its picture from Common.URL_9030 plus the
 * goods picture path, writes the name and integral price, and shows the iv_goods_empty overlay
 * only for zero stock. LoadMoreModule lets BaseQuickAdapter's load-more support be used with it.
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

public class ShoppingGoodsAdapter extends BaseQuickAdapter<ProductDetailsBean, BaseViewHolder> implements LoadMoreModule {

    public ShoppingGoodsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductDetailsBean productDetailsBean) {
        // default_f is shown during the load and on failure.
        GlideApp.with(getContext())
                .asBitmap()
                .load(Common.URL_9030+productDetailsBean.getGoodsPicUrl0())
                .placeholder(R.mipmap.default_f)
                .error(R.mipmap.default_f)
                .into((ImageView) holder.getView(R.id.iv_goods_pic));
        ImageView iv_gone=holder.getView(R.id.iv_goods_empty);
        holder.setText(R.id.tv_goods_name, productDetailsBean.getGoodsName() + "");
        holder.setText(R.id.tv_goods_price, productDetailsBean.getGoodsIntegral() + "");
        // Visibility is set in both branches because rows are reused. A goodsNum of 0 shows the
        // overlay, and 2 hides it.
        if(productDetailsBean.getGoodsNum()==0){
            iv_gone.setVisibility(View.VISIBLE);
        }else {
            iv_gone.setVisibility(View.GONE);
        }
    }
}
