/*
 * Shows a points-redemption checkout for one product passed in as a serialized OrderPayBean, lets
 * the user change the quantity and pick a delivery address, and submits the redemption to the
 * server. initView binds the views and seeds the quantity; initData then either shows the address
 * carried by the order or fetches the user's address list. The fields addressId and totalCount
 * hold the current choice: the updateUI overloads and the quantity listener write them, and
 * commitOrder reads them once the confirm dialog is accepted. Returning from the address screen
 * either applies the picked address or refetches the list, keeping the current selection while it
 * is still listed.
 */
package com.pelrerel.classification.ui.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.jmf.addsubutils.AddSubUtils;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.glide.GlideApp;
import com.pelrerel.classification.http.model.BaseListBean;
import com.pelrerel.classification.http.model.MessageEvent;
import com.pelrerel.classification.http.request.ConsumeIntegralApi;
import com.pelrerel.classification.http.request.FindAddressListApi;
import com.pelrerel.classification.http.response.OrderPayBean;
import com.pelrerel.classification.http.response.ReceiveAddressBean;
import com.pelrerel.classification.ui.dialog.MessageDialog;
import com.pelrerel.classification.utils.aop.SingleClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 * 支付订单页面
 * */
public class PayOrderActivity extends MyActivity {

    private LinearLayout llWholeBg, rlPayBg;// 页面总布局、中部支付总布局
    private ImageView ivGoodsPic;// 商品图片
    private TextView tvConsigneeName, tvProvince, tvReceiveAddress;// 收货人姓名、地区、收货地址
    private TextView tvGoodsName, tvGoodsIntegral, tvSku, tvGoodsCount, tvTotal, tvTotalPrice;// 商品名称、规格、数量、价格、积分
    private TextView tvYuan, tvTips;// 兑换金额、兑换提示
    private AddSubUtils mAmountView;

    /**
     * Set as a string by both updateUI overloads. It stays null until one of them runs, which also
     * makes the lookup in getReceiveAddress fall back to the first entry.
     */
    String addressId;// 兑换地址id

    private OrderPayBean orderPayBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_order;
    }

    @Override
    protected void initView() {

        getStatusBarConfig().statusBarDarkFont(true).init();

        // The starting Intent must carry this extra, because every later method dereferences
        // orderPayBean without a null check.
        orderPayBean = (OrderPayBean) getIntent().getSerializableExtra("orderPayBean");
        // 商品图片
        ivGoodsPic = findViewById(R.id.iv_goods_pic);
        // 详细数据
        tvGoodsName = findViewById(R.id.tv_goods_name);
        tvGoodsIntegral = findViewById(R.id.tv_goods_integral);
        tvSku = findViewById(R.id.tv_sku);
        tvGoodsCount = findViewById(R.id.tv_goods_count);
        tvConsigneeName = findViewById(R.id.tv_consignee_name);
        tvProvince = findViewById(R.id.tv_province);
        tvReceiveAddress = findViewById(R.id.tv_receive_address);
        tvTotalPrice = findViewById(R.id.tv_total_price);
        tvYuan = findViewById(R.id.tv_yuan);
        llWholeBg = findViewById(R.id.ll_whole_bg);
        rlPayBg = findViewById(R.id.rl_pay_bg);
        // 加减操作
        mAmountView = findViewById(R.id.amount_view);
        tvTotal = findViewById(R.id.tv_total);

        tvTips = findViewById(R.id.tv_tips);
        tvTips.setText(generalSpan());

        // Seeds the stepper, the count label and totalCount from the order, so the first price
        // shown and the first request match the quantity chosen before this page.
        int goodsCount = orderPayBean.goodsCount;
        mAmountView.setCurrentNumber(goodsCount);
        totalCount = goodsCount;
        tvGoodsCount.setText("数量 X " + goodsCount);
        // Each change recomputes the totals from the unit price: with goodsPrice 100 and a value
        // of 3, tvTotalPrice shows "300积分" and tvYuan shows "300". Multiplication binds tighter
        // than +, so the product is formed before string conversion. mStatus is not read.
        mAmountView.setOnChangeValueListener(new AddSubUtils.OnChangeValueListener() {
            @Override
            public void onChangeValue(int currentValue, int mStatus) {
                tvGoodsCount.setText("数量 X " + currentValue);
                totalCount = currentValue;
                tvTotal.setText("共" + currentValue + "件");
                tvTotalPrice.setText(orderPayBean.goodsPrice * currentValue + "积分");
                tvYuan.setText(orderPayBean.goodsPrice * currentValue + "");
            }
        });


        setOnClickListener(R.id.ll_choose_address, R.id.tv_pay_money);

        // Shows the starting total before any address is loaded; updateUI writes the same value
        // again once an address is known.
        tvYuan.setText(orderPayBean.goodsPrice * goodsCount + "");

    }

    @Override
    protected void initData() {

        // An empty or null addressID means the order carries no address, so one is fetched.
        // Otherwise the order's own consignee fields are shown without a request.
        if (TextUtils.isEmpty(orderPayBean.addressID)) {
            getReceiveAddress();
        } else {
            updateUI(orderPayBean);
        }

    }

    /**
     * Replaced wholesale by each successful fetch and read only inside that callback.
     */
    List<ReceiveAddressBean> receiveAddressList = new ArrayList<>();

    /**
     * Posts the stored userId to list the user's addresses. The callback either prompts the user
     * to add an address or picks one and fills the page.
     */
    private void getReceiveAddress() {
        FindAddressListApi receiveAddressListApi = new FindAddressListApi();
        receiveAddressListApi.setUserId(SPStaticUtils.getString("userId"));
        EasyHttp.post(PayOrderActivity.this)
                .api(receiveAddressListApi)
                .request(new HttpCallback<BaseListBean<ReceiveAddressBean>>(PayOrderActivity.this) {
                    @Override
                    public void onSucceed(BaseListBean<ReceiveAddressBean> baseListBean) {
                        if (baseListBean.isSuccess()) {
                            receiveAddressList = baseListBean.getObject();
                            // Null and empty lists are treated alike. Outside taps are disabled so
                            // the user must choose: cancel closes the checkout, and confirm opens
                            // the address screen with request code 1, whose result comes back
                            // through onActivityResult.
                            if (receiveAddressList == null || receiveAddressList.size() == 0) {// 为空
                                new MessageDialog.Builder(PayOrderActivity.this)
                                        .setTitle("尚无收货地址")
                                        .setMessage("去添加")
                                        .setCanceledOnTouchOutside(false)
                                        .setConfirm(getString(R.string.common_confirm))
                                        .setCancel(getString(R.string.common_cancel))
                                        .setAutoDismiss(true)
                                        .setListener(new MessageDialog.OnListener() {
                                            @Override
                                            public void onConfirm(BaseDialog dialog) {
                                                Intent intent = new Intent(PayOrderActivity.this, MyReceiveAddressActivity.class);
                                                intent.putExtra("flag", "0");
                                                startActivityForResult(intent, 1);
                                            }

                                            @Override
                                            public void onCancel(BaseDialog dialog) {
                                                finish();
                                            }
                                        })
                                        .show();
                            } else {// 有默认地址
                                // The address already chosen is kept while it is still listed;
                                // otherwise the first entry is used as the delivery address.
                                ReceiveAddressBean chosen = receiveAddressList.get(0);
                                // The loop has no break, so when several entries share the id the
                                // last match wins. While addressId is still null nothing matches
                                // and the first entry stays.
                                for (ReceiveAddressBean bean : receiveAddressList) {
                                    if ((bean.getAddressId() + "").equals(addressId)) {
                                        chosen = bean;
                                    }
                                }
                                updateUI(chosen);
                            }
                        } else {
                            // A server-reported failure only shows its message; nothing on the
                            // page is changed.
                            toast(baseListBean.getMessage());
                        }
                    }
                });
    }

    // 更新收货地址
    private void updateUI(ReceiveAddressBean receiveAddressBean) {

        // Fills the address rows from a server address, while the goods rows still come from
        // orderPayBean. The totals use the current totalCount rather than the order's starting
        // count.
        llWholeBg.setVisibility(View.VISIBLE);
        rlPayBg.setVisibility(View.VISIBLE);

        tvConsigneeName.setText(receiveAddressBean.getConsigneeName() + "  " + receiveAddressBean.getConsigneePhone());
        tvProvince.setText(receiveAddressBean.getReceiveAddress());
        tvReceiveAddress.setText(receiveAddressBean.getReceiveDetailAddress());
        // Concatenation turns the id into the string that commitOrder sends and that the next list
        // fetch matches against.
        addressId = receiveAddressBean.getAddressId() + "";

        // The image path is appended to a fixed base URL, and a failed load falls back to a
        // bundled placeholder.
        GlideApp.with(PayOrderActivity.this)
                .load(Common.URL_9030 + orderPayBean.goodsImg)
                .error(R.mipmap.default_f)
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(20)))
                .into(ivGoodsPic);

        tvGoodsName.setText(orderPayBean.goodsName);
        if (TextUtils.isEmpty(orderPayBean.goodsSku)) {
            // INVISIBLE rather than GONE, so the row keeps its space and the layout does not shift
            // when there is no spec text.
            tvSku.setVisibility(View.INVISIBLE);
        } else {
            tvSku.setVisibility(View.VISIBLE);
        }
        tvSku.setText(orderPayBean.goodsSku);
        tvGoodsIntegral.setText(orderPayBean.goodsPrice + " 积分");
        tvYuan.setText(orderPayBean.goodsPrice * totalCount + "");
        tvTotalPrice.setText(orderPayBean.goodsPrice * totalCount + "积分");

    }

    // 更新收货地址
    private void updateUI(OrderPayBean order) {

        // Same layout work as the other overload, but the consignee fields come from the order
        // itself; this runs when the order already names an address.
        llWholeBg.setVisibility(View.VISIBLE);
        rlPayBg.setVisibility(View.VISIBLE);

        tvConsigneeName.setText(order.userName + "  " + order.userPhone);
        tvProvince.setText(order.address);
        tvReceiveAddress.setText(order.addressDetail);
        addressId = order.addressID + "";

        GlideApp.with(PayOrderActivity.this)
                .load(Common.URL_9030 + order.goodsImg)
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(20)))
                .into(ivGoodsPic);

        tvGoodsName.setText(order.goodsName);
        // The only caller passes orderPayBean, so this check and the text set below read the
        // same object.
        if (TextUtils.isEmpty(orderPayBean.goodsSku)) {
            tvSku.setVisibility(View.INVISIBLE);
        } else {
            tvSku.setVisibility(View.VISIBLE);
        }
        tvSku.setText(order.goodsSku);
        tvGoodsIntegral.setText(order.goodsPrice + " 积分");
        tvYuan.setText(order.goodsPrice * totalCount + "");
        tvTotalPrice.setText(order.goodsPrice * totalCount + "积分");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code -2 with data is treated as a picked address, read from the
        // "receiveAddressBean" extra. Any other return, including a back press, refetches the list
        // so that additions or deletions made on that screen show up.
        if (resultCode == -2 && data != null) {// 已选择收货地址
            ReceiveAddressBean addressBean = (ReceiveAddressBean) data.getSerializableExtra("receiveAddressBean");
            updateUI(addressBean);
        } else {// 从我的收货地址过来，需要刷新一次
            getReceiveAddress();
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Both ids were registered in initView. The address row opens the same screen, with the
        // same flag and request code, as the empty-list dialog.
        switch (view.getId()) {
            case R.id.ll_choose_address:// 去选择地址
                Intent intent = new Intent(PayOrderActivity.this, MyReceiveAddressActivity.class);
                intent.putExtra("flag", "0");
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_pay_money:// 确定支付
                // Submitting is gated behind a confirm dialog. Cancel does nothing and leaves the
                // page open for another try.
                new MessageDialog.Builder(PayOrderActivity.this)
                        .setTitle("兑换后不可退换")
                        .setMessage("确定支付！")
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                commitOrder();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * initView overwrites this initializer with the order's count; after that only the stepper
     * listener changes it.
     */
    private int totalCount = 1;// 购买总数

    /*
     * 确认兑换
     * */
    final void commitOrder() {
        // Optional fields are set only when they apply: activityId when it is non-empty, and the
        // detail id unless the SKU id is the string "-1". The required fields are chained because
        // each setter returns the request.
        ConsumeIntegralApi consumeIntegralApi = new ConsumeIntegralApi();
        if (!TextUtils.isEmpty(orderPayBean.activityId)) {
            consumeIntegralApi.setActivityId(orderPayBean.activityId);
        }
        consumeIntegralApi.setUserId(SPStaticUtils.getString("userId"))
                .setAddressId(addressId)
                .setGoodsCode(orderPayBean.goodsCode)
                .setPurchaseCount(totalCount + "")
                .setConsumeTime(TimeUtils.getNowString());
        if (!orderPayBean.goodsSkuID.equals("-1")) {
            consumeIntegralApi.setGoodsDetailId(orderPayBean.goodsSkuID);
        }
        EasyHttp.post(PayOrderActivity.this)
                .api(consumeIntegralApi)
                .request(new HttpCallback<BaseListBean<ReceiveAddressBean>>(PayOrderActivity.this) {
                    @Override
                    public void onSucceed(BaseListBean<ReceiveAddressBean> bean) {
                        // On success it toasts, posts the "finishProductDetailsActivity" event on
                        // the default EventBus and closes the page. On failure it only toasts, so
                        // the user can retry with the same choices.
                        if (bean.isSuccess()) {
                            toast(bean.getMessage());
                            EventBus.getDefault().post(new MessageEvent("finishProductDetailsActivity"));
                            finish();
                        } else {
                            toast(bean.getMessage());
                        }
                    }
                });
    }

    // 配置积分颜色
    private SpannableString generalSpan() {
        // Colours two fixed character ranges of the tip string: indices 40 to 46, and the eight
        // characters that stop 17 short of the end. The offsets are tied to the current resource
        // text, so editing that text moves the colouring, and a string shorter than 47 characters
        // makes setSpan throw.
        String message = getString(R.string.order_pay_tips);
        SpannableString spannableString = new SpannableString(message);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#30CE98")), 40, 47, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#30CE98")), spannableString.length() - 25, spannableString.length() - 17, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

}
