/*
 * Renders goods categories as a name plus an icon that Glide loads from getImageNames(). The
 * default image shows while the icon loads and again if the load fails.
 */
package com.pelrerel.classification.ui.adapter.shop;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelrerel.classification.R;
import com.pelrerel.classification.http.glide.GlideApp;
import com.pelrerel.classification.http.response.GoodsTypeBean;

public final class GoodsTypeAdapter extends BaseQuickAdapter<GoodsTypeBean, BaseViewHolder> {

    public GoodsTypeAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsTypeBean item) {
        helper.setText(R.id.tv_function, item.getGoodsTypeName());
        // Unlike the product adapters, no base address is put in front, so the bean's value is
        // loaded exactly as given.
        GlideApp.with(getContext())
                .asBitmap()
                .load(item.getImageNames())
                .placeholder(R.mipmap.default_f)
                .error(R.mipmap.default_f)
                .into((ImageView) helper.getView(R.id.iv_function));
    }
}
