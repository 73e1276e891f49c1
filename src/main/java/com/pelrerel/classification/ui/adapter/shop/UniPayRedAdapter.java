/*
 * Binds UniPayRedBean rows whose look depends on redType. Every row shows the money with a small
 * "¥", a threshold line and a validity line. The switch then sets the icon, the button and the
 * price colours for redType 1, 2 or 3. The common setters run first and the switch can override
 * them, so their order matters.
 */
package com.pelrerel.classification.ui.adapter.shop;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelrerel.classification.R;
import com.pelrerel.classification.http.response.UniPayRedBean;

import java.util.List;

public class UniPayRedAdapter extends BaseQuickAdapter<UniPayRedBean, BaseViewHolder> implements LoadMoreModule {

    public UniPayRedAdapter( List<UniPayRedBean> list) {
        super(R.layout.item_uni_pay_red, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, UniPayRedBean item) {
        SpannableString span = new SpannableString("¥" + item.money);
        // Only index 0 to 1, the "¥" sign, is shrunk to half size, so money 20 gives "¥20" with a
        // small "¥".
        span.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        TextView textView=holder.getView(R.id.tv_price);
        textView.setText(span);
        // %d needs money to be an integer type. A money of 20 gives "满20.01可用", and endTime fills
        // "有效期至%s".
        holder.setText(R.id.tv_describe, String.format("满%d.01可用", item.money))
                .setText(R.id.tv_time, String.format("有效期至%s", item.endTime))
                .setVisible(R.id.tv_time, item.redType==2||item.redType==3)
                .setVisible(R.id.tv_go_unipay, item.redType==2);

        // A redType other than 1, 2 or 3 skips the switch, leaving iv_icon and the price colours
        // as they were last set on the reused view.
        switch (item.redType) {
            case 1:
                holder.setImageResource(R.id.iv_icon, R.mipmap.icon_uni_pay_request)
                        .setVisible(R.id.iv_icon, true)
                        .setVisible(R.id.tv_go_unipay, false);
                textView.setBackgroundColor(Color.parseColor("#F6F6F6"));
                textView.setTextColor(Color.parseColor("#CECECE"));
                break;
            case 2:
                holder.setVisible(R.id.iv_icon, false)
                        .setVisible(R.id.tv_go_unipay, true);
                textView.setBackgroundColor(Color.parseColor("#FFF7F7"));
                textView.setTextColor(Color.parseColor("#F5331E"));
                break;
            case 3:
                holder.setImageResource(R.id.iv_icon, R.mipmap.icon_uni_pay_denied)
                        .setVisible(R.id.iv_icon, true)
                        .setVisible(R.id.tv_go_unipay, false);
                textView.setBackgroundColor(Color.parseColor("#F6F6F6"));
                textView.setTextColor(Color.parseColor("#CECECE"));
                // This runs after the common setters, so for redType 3 tv_time shows auditOpinion
                // instead of the end date.
                holder.setText(R.id.tv_time, item.auditOpinion);
                break;
        }

    }
}
