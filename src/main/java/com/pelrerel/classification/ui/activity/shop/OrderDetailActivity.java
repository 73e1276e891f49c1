/*
 * Shows one exchange order fetched by its bill ID: initView binds every view and wires the close
 * button, initData reads the "billID" extra and posts an OrderDetailApi request, and the success
 * callback stores the first returned item in listBean before initDetail copies it into the views.
 * Because initDetail only runs inside that callback, listBean is never read before a response
 * arrives. A failed request or empty list leaves the layout's defaults showing.
 */
package com.pelrerel.classification.ui.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.glide.GlideApp;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.request.OrderDetailApi;
import com.pelrerel.classification.http.response.OrderDetailBean;

import java.util.List;

/**
 * 兑换详情页面
 */
public class OrderDetailActivity extends MyActivity {
    private LinearLayout llBg;
    private ImageView ivStatus;
    private TextView tvStatus;

    private TextView tvProvince;
    private TextView tvReceiveAddress;
    private TextView tvConsigneeName;

    private ImageView ivGoodsPic;
    private TextView tvGoodsName;
    private TextView tvSku;
    private TextView tvGoodsPrice;
    private TextView tvTotalCount;
    private TextView tvTotalPrice;

    private TextView tvCreateTime;
    private TextView tvOrderNo;

    /**
     * Set only from the first entry of a successful response, then read by initDetail.
     */
    private OrderDetailBean.ListBean listBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        llBg = findViewById(R.id.ll_bg);
        ivStatus = findViewById(R.id.iv_status);
        tvStatus = findViewById(R.id.tv_status);

        tvProvince = findViewById(R.id.tv_province);
        tvReceiveAddress = findViewById(R.id.tv_receive_address);
        tvConsigneeName = findViewById(R.id.tv_consignee_name);

        ivGoodsPic = findViewById(R.id.iv_goods_pic);
        tvGoodsName = findViewById(R.id.tv_goods_name);
        tvSku = findViewById(R.id.tv_sku);
        tvGoodsPrice = findViewById(R.id.tv_goods_price);
        tvTotalCount = findViewById(R.id.tv_total_count);
        tvTotalPrice = findViewById(R.id.tv_total_price);

        tvCreateTime = findViewById(R.id.tv_create_time);
        tvOrderNo = findViewById(R.id.tv_order_no);

        ImageView ivClose = findViewById(R.id.iv_close);
        // The close icon simply ends the activity; there is no other exit action on this page.
        ivClose.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to -1, which is still sent to the server, as the string
            // "-1".
            int billID = intent.getIntExtra("billID", -1);
            getDetailInfo(billID);
        }
    }

    private void initDetail() {
        // Status codes 1 and 2 both show as awaiting receipt, 3 as finished and 16 as cancelled;
        // any other code leaves the status background, icon and text as the layout defines them.
        if (listBean.getBillStatus() == 1 || listBean.getBillStatus() == 2) {
            llBg.setBackgroundResource(R.mipmap.bg_order_unfinish);
            ivStatus.setImageResource(R.mipmap.icon_order_unfinish);
            tvStatus.setText("等待收货");
            tvStatus.setTextColor(Color.parseColor("#F9A23B"));
        } else if (listBean.getBillStatus() == 3) {
            llBg.setBackgroundResource(R.mipmap.bg_order_finish);
            ivStatus.setImageResource(R.mipmap.icon_order_finish);
            tvStatus.setText("已完成");
            tvStatus.setTextColor(Color.parseColor("#2AD197"));
        } else if (listBean.getBillStatus() == 16) {
            llBg.setBackgroundResource(R.mipmap.bg_order_cancel);
            ivStatus.setImageResource(R.mipmap.icon_order_cancel);
            tvStatus.setText("已取消");
            tvStatus.setTextColor(Color.parseColor("#F43A3A"));
        }

        tvProvince.setText(listBean.getEndAddress());
        tvReceiveAddress.setText(listBean.getEndDetailAddress());
        // Contact name and phone share one line, separated by a single space.
        tvConsigneeName.setText(listBean.getEndLinkMan() + " " + listBean.getEndLinkPhone());

        // The stored picture path is relative, so it is prefixed with Common.URL_9030;
        // center-cropping happens before rounding so the 20-pixel corners are cut from the final
        // cropped image.
        GlideApp.with(this)
                .load(Common.URL_9030 + listBean.getMainPic())
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(),
                                new RoundedCorners(20)))
                .into(ivGoodsPic);
        tvGoodsName.setText(listBean.getGoodsName());
        // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift when a
        // goods item has no model text.
        if (listBean.getGoodsModels() == null) {
            tvSku.setVisibility(View.INVISIBLE);
        } else {
            tvSku.setVisibility(View.VISIBLE);
        }
        // When getGoodsModels() is null, string concatenation yields "null", which stays hidden
        // because of the visibility set above.
        tvSku.setText(listBean.getGoodsModels() + "");
        tvGoodsPrice.setText(listBean.getGoodsPrice() + "");
        // Quantity is shown with an "X " prefix, e.g. a count of 2 reads "X 2".
        tvTotalCount.setText("X " + listBean.getGoodsCount());
        // Price is a points total, so the points unit "积分" is appended rather than a currency
        // sign.
        tvTotalPrice.setText(listBean.getTotalMoney() + "积分");

        tvCreateTime.setText(listBean.getBillTime() + "");
        tvOrderNo.setText(listBean.getOrderNo() + "");
    }

    private void getDetailInfo(int billId) {
        EasyHttp.post(this)
                .api(new OrderDetailApi().setBillId(billId + ""))
                .request(new HttpCallback<HttpDataBean<OrderDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<OrderDetailBean> result) {
                        // Only a response flagged successful with a non-empty list is used; other
                        // outcomes do nothing, and getList() must not return null or the isEmpty()
                        // call throws.
                        if (result.isSuccess()) {
                            List<OrderDetailBean.ListBean> list = result.getObject().getList();
                            if (!list.isEmpty()) {
                                listBean = list.get(0);
                                initDetail();
                            }
                        }
                    }
                });
    }
}
