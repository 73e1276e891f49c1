/*
 * Binds the goods of an activity to product cards. Each card loads the goods picture from
 * Common.URL_9030 followed by the bean's relative path, shows the name and points price, and shows
 * a marker image when stock is zero. Glide loads use the context passed to the constructor, and
 * views are looked up once per holder and reused at every bind.
 */
package com.pelrerel.classification.ui.adapter.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.base.BaseAdapter;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.base.MyAdapter;
import com.pelrerel.classification.http.glide.GlideApp;
import com.pelrerel.classification.http.response.ActiveGoodsBean;

public final class ActiveGoodsAdapter extends MyAdapter<ActiveGoodsBean.GoodsListBean> {


    /**
     * Kept for Glide, which ties each load to this context's lifecycle.
     */
    private final Context context;

    public ActiveGoodsAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private final ImageView mProductimage;

        private final TextView mProductName;

        private final TextView mProductPoints;

        private final ImageView mProductQiangQuang;
        private ViewHolder() {
            super(R.layout.item_home_hot_products);
            mProductimage=findViewById(R.id.iv_goods_pic);
            mProductName =findViewById(R.id.tv_goods_name);
            mProductPoints=findViewById(R.id.tv_goods_price);
            mProductQiangQuang=findViewById(R.id.iv_goods_empty);
        }

        @Override
        public void onBindView(int position) {
            final ActiveGoodsBean.GoodsListBean item = getItem(position);
            GlideApp.with(context)
                    .asBitmap()
                    .load(Common.URL_9030+item.getGoodsPicUrl0())
                    .placeholder(R.mipmap.default_f)
                    .into(mProductimage);
            mProductName.setText(item.getGoodsName());
            // Concatenating with "" turns the points value into the displayed string.
            mProductPoints.setText(item.getGoodsIntegral() +"");
            // Only a count of exactly zero shows the marker; any other count, including a negative
            // one, hides it. Setting both states keeps recycled cards correct.
            if (item.getGoodsNum()==0){
                mProductQiangQuang.setVisibility(View.VISIBLE);
            }else {
                mProductQiangQuang.setVisibility(View.GONE);
            }
        }
    }
}
