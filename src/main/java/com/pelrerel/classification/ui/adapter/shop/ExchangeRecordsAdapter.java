/*
 * Shows the user's exchange records. Each row has a goods picture loaded from Common.URL_9030
 * followed by the relative path, the goods name, an optional spec line, the points price, and a
 * status text whose colour is chosen from the numeric status code. The views are bound as field
 * initializers, which run after the base constructor inflates the row layout, so every lookup
 * finds its view.
 */
package com.pelrerel.classification.ui.adapter.shop;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.base.BaseAdapter;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.base.MyAdapter;
import com.pelrerel.classification.http.glide.GlideApp;
import com.pelrerel.classification.http.response.ExchangeRecordBean;

public final class ExchangeRecordsAdapter extends MyAdapter<ExchangeRecordBean> {
    /**
     * Kept for Glide loads and for reading the fallback status colour from resources.
     */
    private Context context;

    public ExchangeRecordsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
        /**
         * Initializers like these run after the super call in the constructor, so the layout is
         * already inflated when they run.
         */
        private ImageView ivGoodsPic=findViewById(R.id.iv_goods_pic);
        private TextView tvGoodsName=findViewById(R.id.tv_goods_name);
        private TextView tvBillStatus=findViewById(R.id.tv_bill_status);
        private TextView tvSku=findViewById(R.id.tv_sku);
        private TextView tvPrice=findViewById(R.id.tv_goods_price);

        private ViewHolder() {
            super(R.layout.item_exchange_details);
        }

        @Override
        public void onBindView(final int position) {
            final ExchangeRecordBean item = getItem(position);
            // Statuses 1 and 2 share a colour, and 3 and 16 each have their own. Any other status
            // takes the layout's text colour, so a reused row drops the previous record's one.
            if (item.getBillStatus()==1||item.getBillStatus()==2){
                tvBillStatus.setTextColor(Color.parseColor("#F49519"));
            }else if (item.getBillStatus()==3){
                tvBillStatus.setTextColor(Color.parseColor("#30CE98"));
            }else if (item.getBillStatus()==16){
                tvBillStatus.setTextColor(Color.parseColor("#F43A3A"));
            }else {
                tvBillStatus.setTextColor(context.getResources().getColor(R.color.text333));
            }
            tvBillStatus.setText(item.getBillStatusStr());
            // No placeholder or error image is set, unlike the product cards.
            GlideApp.with(context)
                    .load(Common.URL_9030+item.getGoodsPicUrl())
                    .into(ivGoodsPic);
            tvGoodsName.setText(item.getGoodsName());

            // TextUtils.isEmpty treats null and "" alike. An empty spec makes the line INVISIBLE
            // rather than GONE, so it keeps its space and rows stay the same height; both branches
            // reset visibility for reused rows.
            if (!TextUtils.isEmpty(item.getGoodsModels())){
                tvSku.setVisibility(View.VISIBLE);
                tvSku.setText(item.getGoodsModels());
            }else {
                tvSku.setVisibility(View.INVISIBLE);
            }

            // The points value is turned into text by concatenation with "".
            tvPrice.setText(item.getGoodsIntegral()+"");

        }
    }


}
