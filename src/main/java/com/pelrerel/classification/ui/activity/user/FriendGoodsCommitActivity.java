/*
 * Confirms an order for one gift item, passed in as the serializable extra "childDTO", to be
 * shipped to one of the user's delivery addresses. On start it loads the address list and shows
 * the first entry; an empty list brings up a dialog that either opens the address screen or closes
 * this one. Coming back from the address screen either shows the chosen address or reloads the
 * list. Paying asks for confirmation, then commitOrder posts the order with the shown address, and
 * on success it broadcasts an EventBus MessageEvent and finishes.
 */
package com.pelrerel.classification.ui.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.glide.GlideApp;
import com.pelrerel.classification.http.model.BaseListBean;
import com.pelrerel.classification.http.model.MessageEvent;
import com.pelrerel.classification.http.request.FindAddressListApi;
import com.pelrerel.classification.http.request.RequestGoodsCommitApi;
import com.pelrerel.classification.http.response.HLGoodsListBean;
import com.pelrerel.classification.http.response.ReceiveAddressBean;
import com.pelrerel.classification.ui.activity.shop.MyReceiveAddressActivity;
import com.pelrerel.classification.ui.dialog.MessageDialog;
import com.pelrerel.classification.utils.aop.SingleClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 好友领取商品提交订单页面
 */
public class FriendGoodsCommitActivity extends MyActivity {

    private TextView tvConsigneeName,tvProvince,tvReceiveAddress;
    /**
     * Set only by updateUI, from the address currently shown; it is still null if the order is
     * submitted before any address was displayed.
     */
    private String addressId;

    /**
     * Read without null checks in initView and commitOrder, so the "childDTO" extra must be
     * present.
     */
    private HLGoodsListBean.ProudGiftsListDTO.ChildListDTO childListDTO;

    /**
     * Replaced by each successful fetch; only its first element is ever displayed.
     */
    List<ReceiveAddressBean> receiveAddressList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_goods_commit;
    }

    @Override
    protected void initView() {
        // Switches the status bar to dark icons and text.
        getStatusBarConfig().statusBarDarkFont(true).init();

        Intent intent = getIntent();
        if(intent != null){
            childListDTO = (HLGoodsListBean.ProudGiftsListDTO.ChildListDTO) intent.getSerializableExtra("childDTO");
        }

        ImageView ivGoodsPic = findViewById(R.id.iv_goods_pic);
        TextView tvGoodsName = findViewById(R.id.tv_goods_name);
        tvConsigneeName = findViewById(R.id.tv_consignee_name);
        tvProvince = findViewById(R.id.tv_province);
        tvReceiveAddress = findViewById(R.id.tv_receive_address);

        // Routes the address row and the pay button to onClick.
        setOnClickListener(R.id.ll_choose_address,R.id.tv_pay_money);

        // The image URL is filePath and goodsPic joined directly, center-cropped and then rounded
        // with a corner radius of 20.
        GlideApp.with(this)
                .load(childListDTO.filePath+childListDTO.goodsPic)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20)))
                .into(ivGoodsPic);
        tvGoodsName.setText(childListDTO.goodsName);
        Integer.parseInt(NumberUtils.format(childListDTO.goodsPrice.doubleValue(),0));
    }

    @Override
    protected void initData() {
        // Starts the address fetch, which in turn fills the address fields or shows the empty-list
        // dialog.
        getReceiveAddress();
    }

    /**
     * 获取用户全部收货地址
     */
    private void getReceiveAddress() {
        FindAddressListApi findAddressListApi = new FindAddressListApi()
                .setUserId(SPStaticUtils.getString("userId"));
        EasyHttp.post(this)
                .api(findAddressListApi)
                .request(new HttpCallback<BaseListBean<ReceiveAddressBean>>(this) {
                    @Override
                    public void onSucceed(BaseListBean<ReceiveAddressBean> result) {
                        if(result.isSuccess()){
                            receiveAddressList = result.getObject();
                            // A null or empty list opens a dialog that cannot be dismissed by
                            // touching outside; confirm opens the address screen and cancel
                            // finishes this activity.
                            if(receiveAddressList == null || receiveAddressList.size() == 0){
                                new MessageDialog.Builder(FriendGoodsCommitActivity.this)
                                        .setTitle("尚无收货地址")
                                        .setMessage("去添加")
                                        .setCanceledOnTouchOutside(false)
                                        .setConfirm(getString(R.string.common_confirm))
                                        .setCancel(getString(R.string.common_cancel))
                                        .setAutoDismiss(true)
                                        .setListener(new MessageDialog.OnListener() {
                                            @Override
                                            public void onConfirm(BaseDialog dialog) {
                                                Intent intent = new Intent(FriendGoodsCommitActivity.this,MyReceiveAddressActivity.class);
                                                // Sends the same flag "0" and request code 1 as the
                                                // change-address path in onClick, so both returns go
                                                // through onActivityResult.
                                                intent.putExtra("flag","0");
                                                startActivityForResult(intent,1);
                                            }

                                            @Override
                                            public void onCancel(BaseDialog dialog) {
                                                finish();
                                            }
                                        }).show();
                            }else{
                                // The first address in the server's list is the default selection.
                                updateUI(receiveAddressList.get(0));
                            }
                        }else{
                            toast(result.getMessage());
                        }
                    }
                });
    }

    private void updateUI(ReceiveAddressBean bean) {
        tvConsigneeName.setText(bean.getConsigneeName()+"  "+bean.getConsigneePhone());
        tvProvince.setText(bean.getReceiveAddress());
        tvReceiveAddress.setText(bean.getReceiveDetailAddress());
        // Converted by concatenation, for example an id of 12 becomes "12".
        addressId = bean.getAddressId()+"";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result -2 with data shows the returned address, and requireNonNull throws if the
        // "receiveAddressBean" extra is missing. Any other result, or null data, reloads the list,
        // which reopens the empty-list dialog if there is still no address.
        if(resultCode == -2 && data != null){
            ReceiveAddressBean receiveAddressBean = (ReceiveAddressBean) Objects.requireNonNull(data.getSerializableExtra("receiveAddressBean"));
            updateUI(receiveAddressBean);

        }else{
            getReceiveAddress();
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_choose_address:
                //更换收货地址
                Intent intent = new Intent(this,MyReceiveAddressActivity.class);
                intent.putExtra("flag","0");
                startActivityForResult(intent,1);
                break;
            case R.id.tv_pay_money:
                // Only the confirm button submits; cancel does nothing beyond closing the dialog.
                new MessageDialog.Builder(this)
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

    /**
     * 提交订单
     */
    final void commitOrder() {
        // The quantity is always "1" and the consume time is the current time as a TimeUtils
        // string; the gift ids are made strings by concatenation.
        RequestGoodsCommitApi requestGoodsCommitApi = new RequestGoodsCommitApi()
                .setUserId(SPStaticUtils.getString("userId"))
                .setAddressId(addressId)
                .setGoodsCode(childListDTO.goodsCode)
                .setGoodsDetailId(childListDTO.proudGiftsDetailId+"")
                .setProudGiftsId(childListDTO.proudGiftsId+"")
                .setPurchaseCount("1")
                .setConsumeTime(TimeUtils.getNowString());
        EasyHttp.post(this)
                .api(requestGoodsCommitApi)
                .request(new HttpCallback<BaseListBean<ReceiveAddressBean>>(this) {
                    @Override
                    public void onSucceed(BaseListBean<ReceiveAddressBean> result) {
                        if(result.isSuccess()){
                            toast(result.getMessage());
                            // Subscribers receive this event with the class name as its text, and
                            // the screen then closes.
                            EventBus.getDefault().post(new MessageEvent("FriendGoodsCommitActivity"));
                            finish();
                        }else{
                            toast(result.getMessage());
                        }
                    }
                });
    }
}
