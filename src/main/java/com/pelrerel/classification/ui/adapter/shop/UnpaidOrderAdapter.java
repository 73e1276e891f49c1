/*
 * Lists the cart items of an order awaiting payment, with a check mark and a quantity stepper on
 * each row. Each bind fills the picture, name, model and points from the item's goods, and shows
 * checked or uncheck from isChecked. It also configures the AddSubUtils stepper with the row's
 * amount, a cap of 99 and the goods stock. When the stepper's value changes, setValue writes the
 * new amount and total back into the item, so the list data stays the source for later reads.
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
import com.jmf.addsubutils.AddSubUtils;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.base.MyAdapter;
import com.pelrerel.classification.http.glide.GlideApp;
import com.pelrerel.classification.http.response.ProductDetailsBean;
import com.pelrerel.classification.http.response.ShoppingCarItemsBean;
import com.pelrerel.classification.widget.TextDrawable;

/**
 * 待支付 订单
 */
public final class UnpaidOrderAdapter extends MyAdapter<ShoppingCarItemsBean> {

    /**
     * Held for GlideApp.with in the inner ViewHolder.
     */
    private Context context;
    public UnpaidOrderAdapter(@NonNull Context context) {
        super(context);
        this.context=context;

    }

    @Override
    public UnpaidOrderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UnpaidOrderAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
        private ImageView ivGoodsPic;
        private TextView tvGoodsName,tvGoodsIntegral;
        private TextDrawable tvSku;
        private ImageView ivGoodsCheck;
        private AddSubUtils list_item_utils;
        private ViewHolder() {
            super(R.layout.item_unpaid_order);
            ivGoodsPic = findViewById(R.id.iv_goods_pic);
            tvGoodsName = findViewById(R.id.tv_goods_name);
            ivGoodsCheck = findViewById(R.id.iv_goods_check);
            tvGoodsIntegral = findViewById(R.id.tv_goods_integral);
            tvSku= findViewById(R.id.tv_sku);
            // The stepper view is looked up through itemView directly, once per holder, and reused
            // across binds.
            list_item_utils=itemView.findViewById(R.id.recycler_item_utils);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            // getTbGoods is read once here and reused for the fields of the row.
            ShoppingCarItemsBean shoppingCarItemsBean=getItem(position);
            ProductDetailsBean productDetailsBean=shoppingCarItemsBean.getTbGoods();
            GlideApp.with(context)
                    .load(Common.URL_9030+productDetailsBean.getGoodsPicUrl0())
                    .into(ivGoodsPic);

            tvGoodsName.setText(productDetailsBean.getGoodsName());
            // A non-empty model switches the shown price to getGoodsPrice; otherwise
            // getGoodsIntegral is shown. setValue uses the same rule for the total.
            if(!TextUtils.isEmpty(productDetailsBean.getGoodsModels())){
                tvSku.setVisibility(View.VISIBLE);
                tvGoodsIntegral.setText(productDetailsBean.getGoodsPrice()+" 积分");
            }else {
                tvSku.setVisibility(View.INVISIBLE);
                tvGoodsIntegral.setText(productDetailsBean.getGoodsIntegral()+" 积分");
            }
            // A null model becomes the text "null", but isEmpty treats null as empty, so the view
            // is invisible in that case.
            tvSku.setText(productDetailsBean.getGoodsModels()+"");
            //设置选择框
            if(shoppingCarItemsBean.isChecked()){
                // Set on every bind, together with the else branch, so a reused row never keeps
                // another item's check state.
                ivGoodsCheck.setImageResource(R.mipmap.checked);
            }else {
                ivGoodsCheck.setImageResource(R.mipmap.uncheck);
            }
            //设置默认参数
            list_item_utils.setStep(1)
                    // 设置选中的位置。
                    .setPosition(position)
                    // 设置默认值
                    .setCurrentNumber(getData().get(position).getAmount())
                    // 设置最大值
                    .setBuyMax(99)
                    // 设置库存
                    .setInventory(getData().get(position).getTbGoods().getGoodsNum())
                    .setOnWarnListener(new AddSubUtils.OnWarnListener() {
                        // 如果输入的数大于最大购买数时：
                        @Override
                        public void onWarningForBuyMax(int position) {
                        }

                        // 如果输入的数小于最小购买数时：
                        @Override
                        public void onWarningForBuyMin(int position) {
                        }

                        @Override
                        public void onWarningForInventory(int position) {

                        }

                    })
                    .setOnChangeValueListener((amount, pos) -> {
                        // The listener's pos and amount go straight into setValue, which updates
                        // that row's stored amount and total.
                        setValue(pos,amount);
                    });

        }

    }

    /**
     * Writes the new count back and recomputes the total as the row's price × count, so 30 × 3
     * = 90; the price follows the row's rule (getGoodsPrice with a model, else getGoodsIntegral).
     * There is no notify call, so the rows are not rebound by this.
     */
    private void setValue(int pos,int number){
        ProductDetailsBean goods=getItem(pos).getTbGoods();
        getData().get(pos).setAmount(number);
        // The amount is written before the total, and both go to the same list entry, so later
        // reads of that item see matching values.
        getData().get(pos).setTotalIntegral((TextUtils.isEmpty(goods.getGoodsModels())?goods.getGoodsIntegral():goods.getGoodsPrice())*number);
    }

}
