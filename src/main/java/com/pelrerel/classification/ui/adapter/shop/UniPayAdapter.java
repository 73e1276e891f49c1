/*
 * Binds goods cards from a list given at construction into item_uni_pay rows. The picture comes
 * from Common.URL_9030 plus the goods picture path. The price text is built by setSpan, which
 * appends the "积分" suffix and styles only those two characters.
 */
package com.pelrerel.classification.ui.adapter.shop;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.http.glide.GlideApp;
import com.pelrerel.classification.http.response.ShoppingMallBean;

import java.util.List;

public final class UniPayAdapter extends BaseQuickAdapter<ShoppingMallBean.GoodsListDTO, BaseViewHolder> {

    public UniPayAdapter(List<ShoppingMallBean.GoodsListDTO> data) {
        super(R.layout.item_uni_pay,data );
    }


    @Override
    protected void convert(BaseViewHolder helper, ShoppingMallBean.GoodsListDTO item) {
        // goodsIntegral + "" turns a number like 120 into "120" before the suffix is added.
        helper.setText(R.id.tv_uni_pay_price, setSpan(item.goodsIntegral+""));
        GlideApp
                .with(getContext())
                .asBitmap()
                .load(Common.URL_9030+item.goodsPicUrl0)
                .placeholder(R.mipmap.default_f)
                .error(R.mipmap.default_f)
                .into((ImageView) helper.getView(R.id.iv_uni_pay_img));
    }

    //末尾“积分”两字缩小并设为黑色
    private SpannableString setSpan(String str) {
        // 创建一个 SpannableString对象
        SpannableString sp = new SpannableString(str+"积分");
        // 设置相对字体大小，为默认字体大小的 0.75 倍
        sp.setSpan(new RelativeSizeSpan(0.75f), sp.length()-2, sp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Both spans run from length-2 to length, so for "120积分" (length 5) they cover indices 3
        // to 5, exactly the suffix. This relies on the suffix being two characters long.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), sp.length()-2, sp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return sp;
    }
}
