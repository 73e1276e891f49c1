/*
 * Checkout screen for a list of cart items passed in through the "listBeans" intent extra, which
 * are paid for with points. It loads the user's receive addresses, picks one and hands it to
 * updateUI, which shows it and works out the total. Choosing another address goes through
 * MyReceiveAddressActivity and comes back in onActivityResult. Confirming payment runs
 * commitOrder, which sends comma-joined goods codes, counts and, when any item has a SKU, SKU ids.
 * On success it broadcasts a refresh event over EventBus and closes.
 */
package com.pelrerel.classification.ui.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.BaseListBean;
import com.pelrerel.classification.http.model.MessageEvent;
import com.pelrerel.classification.http.request.ConsumeIntegralApi;
import com.pelrerel.classification.http.request.FindAddressListApi;
import com.pelrerel.classification.http.response.ReceiveAddressBean;
import com.pelrerel.classification.http.response.ShoppingCarItemsBean;
import com.pelrerel.classification.ui.adapter.shop.PayUnpaidOrderAdapter;
import com.pelrerel.classification.ui.dialog.MessageDialog;
import com.pelrerel.classification.utils.aop.SingleClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 结算待支付订单
 */
public class PayUnpaidOrderActivity extends MyActivity {
    /**
     * Holds the chosen address id as a string; null until updateUI first runs, so the first
     * address load falls back to the list's first entry.
     */
    String addressId;
    PayUnpaidOrderAdapter payUnpaidOrderAdapter;
    List<ReceiveAddressBean> receiveAddressList = new ArrayList<>();
    private TextView tvReceiveAddress; //收货地址
    private TextView tvReceiveAddressDetail; //详细
    private TextView tvConsigneeName;
    private LinearLayout llWholeBg;
    private LinearLayout rlPayBg;
    /**
     * Replaced in initView by the list from the intent, so the empty list here only stands until
     * then.
     */
    List<ShoppingCarItemsBean> payUnpaidList = new ArrayList<>();
    /**
     * Recomputed from scratch on every updateUI call and sent as-is by commitOrder, so payment
     * relies on an address having been shown first.
     */
    int totalIntegral;
    private TextView tvTotalMoney; //总价
    private TextView tvTotalPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_unpaid_order;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();
        // Unchecked cast of the serialized extra; the adapter, the total and the order strings all
        // read this same list.
        payUnpaidList = (List<ShoppingCarItemsBean>) getIntent().getSerializableExtra("listBeans");

        tvReceiveAddress = findViewById(R.id.tv_province);
        tvReceiveAddressDetail = findViewById(R.id.tv_receive_address);
        tvConsigneeName = findViewById(R.id.tv_consignee_name);
        tvTotalMoney = findViewById(R.id.tv_yuan);
        tvTotalPrice = findViewById(R.id.tv_total_price);

        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        llWholeBg = findViewById(R.id.ll_whole_bg);
        rlPayBg = findViewById(R.id.rl_pay_bg);
        payUnpaidOrderAdapter = new PayUnpaidOrderAdapter(this);
        recyclerview.setAdapter(payUnpaidOrderAdapter);
        setOnClickListener(R.id.ll_choose_address, R.id.tv_pay_money);
    }

    @Override
    protected void initData() {
        // The address request is asynchronous, so the list below is bound and isSku is set before
        // any address or total appears.
        getReceiveAddress();
        payUnpaidOrderAdapter.setData(payUnpaidList);
        // isSku becomes true if at least one item has a positive SKU id, and that switches
        // commitOrder into also building the SKU id string.
        for (ShoppingCarItemsBean bean:payUnpaidList){
            if (bean.getTbGoods().getSkuId()>0){
                isSku=true;
                break;
            }
        }
    }

    private void getReceiveAddress() {
        EasyHttp.post(this)
                .api(new FindAddressListApi()
                        .setUserId(SPStaticUtils.getString("userId"))
                )
                .request(new HttpCallback<BaseListBean<ReceiveAddressBean>>(this) {
                    @Override
                    public void onSucceed(BaseListBean<ReceiveAddressBean> result) {
                        if (result.isSuccess()) {
                            receiveAddressList = result.getObject();
                            // A null or empty address list means the order cannot be placed, so
                            // the dialog either sends the user to add one or closes this screen.
                            if (receiveAddressList == null || receiveAddressList.size() == 0) {
                                new MessageDialog.Builder(PayUnpaidOrderActivity.this)
                                        .setTitle("尚无收货地址")
                                        .setMessage("去添加")
                                        .setCanceledOnTouchOutside(false)
                                        .setConfirm(getString(R.string.common_confirm))
                                        .setCancel(getString(R.string.common_cancel))
                                        .setAutoDismiss(true)
                                        .setListener(new MessageDialog.OnListener() {

                                            @Override
                                            public void onConfirm(BaseDialog dialog) {
                                                Intent intent = new Intent(PayUnpaidOrderActivity.this, MyReceiveAddressActivity.class);
                                                // Uses the same flag and request code 1 as the
                                                // address row click, so the result takes the same
                                                // path through onActivityResult.
                                                intent.putExtra("flag", "0");
                                                startActivityForResult(intent, 1);
                                            }

                                            @Override
                                            public void onCancel(BaseDialog dialog) {
                                                finish();
                                            }
                                        })
                                        .show();
                            } else {
                                // 已选择的地址仍在列表中时保留它，否则用第一个
                                ReceiveAddressBean chosen = receiveAddressList.get(0);
                                // Matching compares string forms of the ids and has no break, so
                                // the last match wins; with no match the first address is kept.
                                for (ReceiveAddressBean bean : receiveAddressList) {
                                    if ((bean.getAddressId() + "").equals(addressId)) {
                                        chosen = bean;
                                    }
                                }
                                updateUI(chosen);
                            }
                        } else {
                            toast(result.getMessage());
                        }
                    }
                });
    }

    private void updateUI(ReceiveAddressBean receiveAddressBean) {
        llWholeBg.setVisibility(View.VISIBLE);
        rlPayBg.setVisibility(View.VISIBLE);
        // Consignee name and phone are joined with two spaces on one line.
        tvConsigneeName.setText(receiveAddressBean.getConsigneeName() + "  " + receiveAddressBean.getConsigneePhone());
        tvReceiveAddress.setText(receiveAddressBean.getReceiveAddress());
        tvReceiveAddressDetail.setText(receiveAddressBean.getReceiveDetailAddress());
        addressId = receiveAddressBean.getAddressId() + "";
        totalIntegral = 0;
        for (int i = 0; i < payUnpaidList.size(); i++) {
            // A goods price of -1 marks an item priced in points only, so its integral value is
            // used instead. Example: price 30 × amount 1 plus price -1 with integral 50 × amount 2
            // gives 30 + 100 = 130.
            if (payUnpaidList.get(i).getTbGoods().getGoodsPrice() != -1) {
                totalIntegral += payUnpaidList.get(i).getTbGoods().getGoodsPrice() * payUnpaidList.get(i).getAmount();
            } else {
                totalIntegral += payUnpaidList.get(i).getTbGoods().getGoodsIntegral() * payUnpaidList.get(i).getAmount();
            }
        }
        // Both labels show the same points total; only the second adds the unit text.
        tvTotalMoney.setText(totalIntegral + " ");
        tvTotalPrice.setText(totalIntegral + "积分");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. A result code of -2 with data carries the picked
        // address directly; any other result, including backing out, reloads the list and keeps
        // the current address if it still exists.
        if (resultCode == -2 && data != null) {
            ReceiveAddressBean address = (ReceiveAddressBean) data.getSerializableExtra("receiveAddressBean");
            updateUI(Objects.requireNonNull(address));
        } else
            getReceiveAddress();
    }

    /**
     * Set only in initData and read by commitOrder to decide whether SKU ids are built and sent.
     */
    private boolean isSku=false;

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choose_address:
                Intent intent = new Intent(PayUnpaidOrderActivity.this, MyReceiveAddressActivity.class);
                intent.putExtra("flag", "0");
                startActivityForResult(intent, 1);
                break;
            // Payment is confirmed through a dialog first, because the exchange cannot be
            // returned.
            case R.id.tv_pay_money:
                // 结算
                new MessageDialog.Builder(PayUnpaidOrderActivity.this)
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
                        }).show();
                break;
        }

    }

    void commitOrder() {
        // The three builders stay index-aligned: each item adds one entry to each, with commas
        // between entries but not after the last.
        StringBuilder goodsCode=new StringBuilder();//id
        StringBuilder purchaseCount=new StringBuilder(); // 数量
        StringBuilder skuId=new StringBuilder(); // skuId
        for (int i=0;i<payUnpaidList.size();i++){
            int skuid=payUnpaidList.get(i).getTbGoods().getSkuId();
            // This if has no braces. The if/else below is its whole body, and the else after it
            // belongs to this if, so the non-SKU path builds only codes and counts.
            if (isSku)
            if (i==payUnpaidList.size()-1){
                // Items without a positive SKU id are sent as "0" so positions still line up with
                // goodsCode. Example: codes A, B, amounts 2, 1, SKU ids 5, 0 give "A,B", "2,1" and
                // "5,0".
                if (skuid>0){
                    skuId.append(skuid);
                }else {
                    skuId.append("0");
                }
                goodsCode.append(payUnpaidList.get(i).getTbGoods().getGoodsCode());
                purchaseCount.append(payUnpaidList.get(i).getAmount());
            }else {
                if (skuid>0){
                    skuId.append(skuid);
                }else {
                    skuId.append("0");
                }
                skuId.append(",");
                goodsCode.append(payUnpaidList.get(i).getTbGoods().getGoodsCode());
                goodsCode.append(",");
                purchaseCount.append(payUnpaidList.get(i).getAmount());
                purchaseCount.append(",");
            }else {
                // Same joining as above without SKU ids; an empty list leaves all three strings
                // empty.
                if (i==payUnpaidList.size()-1){
                    goodsCode.append(payUnpaidList.get(i).getTbGoods().getGoodsCode());
                    purchaseCount.append(payUnpaidList.get(i).getAmount());
                }else {
                    goodsCode.append(payUnpaidList.get(i).getTbGoods().getGoodsCode());
                    goodsCode.append(",");
                    purchaseCount.append(payUnpaidList.get(i).getAmount());
                    purchaseCount.append(",");
                }
            }
        }

        // Total points go as a string and the consume time is the current time formatted by
        // TimeUtils.
        ConsumeIntegralApi api=new ConsumeIntegralApi()
                .setUserId(SPStaticUtils.getString("userId"))
                .setAddressId(addressId)
                .setGoodsCode(goodsCode.toString()) //获取id
                .setPurchaseCount(purchaseCount.toString())//获取数量
                .setTotalIntegral(totalIntegral+"")//总积分
                .setConsumeTime(TimeUtils.getNowString());
        // The goods detail id is only attached when some item has a SKU, matching how skuId was
        // built.
        if (isSku){
            api.setGoodsDetailId(skuId.toString());
        }
        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<BaseListBean<ReceiveAddressBean>>(this) {
                    @Override
                    public void onSucceed(BaseListBean<ReceiveAddressBean> result) {
                        // Only the success flag and message of the response are read; its list
                        // payload is ignored.
                        if (result.isSuccess()) {
                            toast(result.getMessage());
                            // 刷新待支付列表
                            EventBus.getDefault().post(new MessageEvent("refreshUnpaidList"));
                            finish();
                        } else {
                            // On failure the screen stays open so the user can try again.
                            toast(result.getMessage());
                        }
                    }
                });
    }

}
