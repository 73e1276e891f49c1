/*
 * Lists the cart items of an order awaiting payment, read-only. Each row takes a
 * ShoppingCarItemsBean, reads its goods through getTbGoods, and shows the picture, name, quantity,
 * model text and a points figure. The adapter keeps the Context it was built with so the inner
 * ViewHolder can pass it to Glide. Which price is shown depends on whether the goods has a model
 * string.
 */
package com.pelrerel.classification.ui.adapter.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.base.MyAdapter;
import com.pelrerel.classification.http.glide.GlideApp;
import com.pelrerel.classification.http.response.ProductDetailsBean;
import com.pelrerel.classification.http.response.ShoppingCarItemsBean;

public final class PayUnpaidOrderAdapter extends MyAdapter<ShoppingCarItemsBean> {
    /**
     * Kept because the inner ViewHolder needs a Context for GlideApp.with.
     */
    private final Context context;

    public PayUnpaidOrderAdapter(@NonNull Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public PayUnpaidOrderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
        /**
         * These field initializers run after the super(...) call in the constructor returns, so
         * the lookups happen once the layout id has been passed up.
         */
        private final ImageView ivGoodsPic = findViewById(R.id.iv_goods_pic);
        private final TextView tvGoodsName = findViewById(R.id.tv_goods_name);
        private final TextView tvGoodsCount = findViewById(R.id.tv_goods_count);
        private final TextView tvGoodsIntegral = findViewById(R.id.tv_goods_integral);
        private final TextView tvSku = findViewById(R.id.tv_sku);

        private ViewHolder() {
            super(R.layout.item_pay_unpaid_order);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            ShoppingCarItemsBean shoppingCarItemsBean=getItem(position);
            ProductDetailsBean productDetailsBean=shoppingCarItemsBean.getTbGoods();
            GlideApp
                    .with(context)
                    .load(Common.URL_9030+productDetailsBean.getGoodsPicUrl0())
                    .error(R.mipmap.default_f)
                    .into(ivGoodsPic);

            tvGoodsName.setText(productDetailsBean.getGoodsName());
            // An amount of 2 gives "X 2 件".
            tvGoodsCount.setText("X "+shoppingCarItemsBean.getAmount()+" 件");
            String sku=shoppingCarItemsBean.getTbGoods().getGoodsModels();
            // TextUtils.isEmpty treats null and "" alike. INVISIBLE keeps the model's space in the
            // row, unlike GONE.
            if(TextUtils.isEmpty(sku)){
                tvSku.setVisibility(View.INVISIBLE);
                // With no model, the goods integral is the price shown.
                tvGoodsIntegral.setText(productDetailsBean.getGoodsIntegral()+" 积分");
            }else {
                tvSku.setVisibility(View.VISIBLE);
                // With a model, getGoodsPrice is shown instead, with the same " 积分" suffix.
                tvGoodsIntegral.setText(productDetailsBean.getGoodsPrice()+" 积分");
            }
            // A null model becomes the text "null" here, but in that case the view has already
            // been made invisible.
            tvSku.setText(sku+"");
        }


    }
}
