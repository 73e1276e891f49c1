/*
 * Manages the signed-in user's delivery addresses. The list is loaded by the userId kept in
 * SPStaticUtils and reloaded on every onResume, so coming back from the add or edit screens shows
 * their changes. Buttons inside a row open an edit screen, make the address the default, or delete
 * it after a confirmation dialog. Each server change that succeeds reloads the whole list instead
 * of patching the adapter. When the screen is opened with flag "0", tapping a row hands that
 * address back to the caller and closes the screen.
 */
package com.pelrerel.classification.ui.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.BaseListBean;
import com.pelrerel.classification.http.model.HttpListDataBean;
import com.pelrerel.classification.http.request.DeleteAddressApi;
import com.pelrerel.classification.http.request.FindAddressListApi;
import com.pelrerel.classification.http.request.UpdateAddressApi;
import com.pelrerel.classification.http.response.ProductDetailsBean;
import com.pelrerel.classification.http.response.ReceiveAddressBean;
import com.pelrerel.classification.ui.adapter.shop.DeliveryAddressAdapter;
import com.pelrerel.classification.utils.aop.SingleClick;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

public class MyReceiveAddressActivity extends MyActivity implements OnItemChildClickListener, OnItemClickListener {
    private RecyclerView rvAddress;
    private LinearLayout llNoAddress;
    private DeliveryAddressAdapter deliveryAddressAdapter;
    /**
     * Replaced in initData by the intent extra, which is null when the caller sent none. The
     * null-safe comparison in onItemClick treats that case as plain browsing.
     */
    private String flag = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_receive_address;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also covers the first display, since nothing else loads the list at start.
        getReceiveAddressList();
    }

    @Override
    protected void initView() {
        getStatusBarConfig()
                .statusBarDarkFont(true)
                .init();
        deliveryAddressAdapter = new DeliveryAddressAdapter(new ArrayList<>());
        llNoAddress = findViewById(R.id.ll_no_address);
        rvAddress = findViewById(R.id.rv_address);
        rvAddress.setLayoutManager(new LinearLayoutManager(this));
        rvAddress.setAdapter(deliveryAddressAdapter);
        deliveryAddressAdapter.setOnItemClickListener(this);
        // BaseQuickAdapter only reports child clicks for ids registered here, so a new clickable
        // view in the row layout must be added to this list to reach onItemChildClick.
        deliveryAddressAdapter.addChildClickViewIds(R.id.iv_edit_receive_address, R.id.ll_default_address,R.id.tv_delete_receive_address);
        deliveryAddressAdapter.setOnItemChildClickListener(this);
        setOnClickListener(R.id.btn_add_address);
    }

    @Override
    protected void initData() {
        flag=getIntent().getStringExtra("flag");
    }

    private void getReceiveAddressList() {
        EasyHttp.post(this)
                .api(new FindAddressListApi()
                .setUserId(SPStaticUtils.getString("userId")))
                .request(new HttpCallback<BaseListBean<ReceiveAddressBean>>(this) {
                    @Override
                    public void onSucceed(BaseListBean<ReceiveAddressBean> data) {
                        if (data.isSuccess()){
                            List<ReceiveAddressBean> receiveBeanList=data.getObject();
                            // An empty list swaps the recycler for the no-address placeholder. A
                            // failed response changes neither the views nor the data and shows no
                            // message.
                            if (receiveBeanList.isEmpty()){
                                llNoAddress.setVisibility(View.VISIBLE);
                                rvAddress.setVisibility(View.GONE);
                            }else {
                                llNoAddress.setVisibility(View.GONE);
                                rvAddress.setVisibility(View.VISIBLE);
                            }
                            deliveryAddressAdapter.setList(receiveBeanList);
                        }
                    }
                });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.btn_add_address){
            startActivity(AddReceiveAddressActivity.class);
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
        if (view.getId()==R.id.iv_edit_receive_address){
            Intent intent = new Intent(this, EditReceiveAddressActivity.class);
            // The edit screen receives the whole address bean under the same key this screen uses
            // when it returns a selection.
            intent.putExtra("receiveAddressBean", deliveryAddressAdapter.getData().get(i));
            startActivity(intent);
        }else if (view.getId()==R.id.ll_default_address){
           setDefaultAddress(deliveryAddressAdapter.getData().get(i));
        }else if (view.getId()==R.id.tv_delete_receive_address){
            // Deletion waits for the confirm button. The null cancel listener makes cancel simply
            // close the dialog, and the trailing false keeps the cancel button shown.
            new XPopup.Builder(this)
                    .borderRadius(50)
                    .asConfirm("提示", "是否删除当前收货地址", "取消", "确定",
                            ()->{
                                deleteAddress(deliveryAddressAdapter.getData().get(i).getAddressId()+"");
                            }, null, false)
                    .show();
        }
    }
    /**
     * Sends the address id with defaultAddress "1" for the current user. On success, the server's
     * message appears in a single-button dialog (the trailing true hides the cancel button) and
     * the list is reloaded so the new default is drawn.
     */
    private void setDefaultAddress(ReceiveAddressBean receiveAddressBean){
        EasyHttp.post(this)
                .api(new UpdateAddressApi()
                        .setAddressId(receiveAddressBean.getAddressId()+"")
                        .setUserId(SPStaticUtils.getString("userId"))
                        .setDefaultAddress("1"))
                .request(new HttpCallback<HttpListDataBean<ProductDetailsBean>>(this) {
                    @Override
                    public void onSucceed(HttpListDataBean<ProductDetailsBean> data) {
                        if (data.isSuccess()){
                            new XPopup.Builder(MyReceiveAddressActivity.this)
                                    .borderRadius(50)
                                    .asConfirm("提示", data.getMessage(), "", "我知道了", null, null, true)
                                    .show();
                            getReceiveAddressList();
                        }else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {

        // "0" means the list was opened to pick an address, so return it to the caller
        if ("0".equals(flag)){
            Intent intent = new Intent();
            intent.putExtra("receiveAddressBean", deliveryAddressAdapter.getData().get(i));
            // Result code -2 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the caller has
            // to test for -2 to pick up the chosen address.
            setResult(-2, intent);
            this.finish();
        }
    }
    /**
     * Takes the id as a string. A successful delete reloads the list, which also shows the
     * placeholder when the last address was removed.
     */
    private void deleteAddress(String id){
        EasyHttp.post(this)
                .api(new DeleteAddressApi()
                        .setAddressId(id))
                .request(new HttpCallback<BaseListBean<ReceiveAddressBean>>(this) {
                    @Override
                    public void onSucceed(BaseListBean<ReceiveAddressBean> data) {
                        if (data.isSuccess()){
                            getReceiveAddressList();
                        }else {
                            toast(data.getMessage());
                        }
                    }
                });
    }
}
