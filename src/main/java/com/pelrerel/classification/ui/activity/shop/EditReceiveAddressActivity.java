/*
 * Edits an existing delivery address, passed in as a ReceiveAddressBean extra, and posts the
 * changes with UpdateAddressApi. initView reads the bean and initData copies its fields into the
 * form, so a caller must supply the receiveAddressBean extra or initData fails on a null bean. The
 * region row opens an AddressDialog that rewrites the region text. Save runs updateReceiveAddress,
 * which validates the fields, sends them with the bean's address id and the stored user id, and
 * closes the screen on success.
 */
package com.pelrerel.classification.ui.activity.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.SwitchButton;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.HttpListDataBean;
import com.pelrerel.classification.http.request.UpdateAddressApi;
import com.pelrerel.classification.http.response.ProductDetailsBean;
import com.pelrerel.classification.http.response.ReceiveAddressBean;
import com.pelrerel.classification.ui.dialog.AddressDialog;
import com.pelrerel.classification.utils.aop.SingleClick;

public class EditReceiveAddressActivity extends MyActivity {

    private EditText etConsigneeName;
    private EditText etConsigneePhone;
    private EditText etConsigneeDetailAddress;
    /**
     * The address being edited, read once in initView; it prefills the form and supplies the
     * address id on save.
     */
    private ReceiveAddressBean receiveAddressBean;
    private SwitchButton swbIsDefaultAddress;
    TextView mReceiveAddress;


    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_receive_address:
                // Unlike the add screen, this dialog gets no preset province or city.
                new AddressDialog.Builder(this)
                        .setTitle(getString(R.string.address_title))
                        .setListener(new AddressDialog.OnListener() {

                            @Override
                            public void onSelected(BaseDialog dialog, String province, String city, String area) {
                                // Replaces the prefilled region with province, city and area
                                // joined by hyphens, the same format the add screen sends.
                                mReceiveAddress.setText(province + "-" + city + "-" + area);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        }).show();
                break;
            case R.id.tv_save:
                updateReceiveAddress();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_receive_address;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();
        mReceiveAddress = findViewById(R.id.tv_receive_address);
        etConsigneeName = findViewById(R.id.et_consignee_name);
        etConsigneePhone = findViewById(R.id.et_consignee_phone);
        etConsigneeDetailAddress = findViewById(R.id.et_consignee_detail_address);
        swbIsDefaultAddress = findViewById(R.id.swb_is_default_address);
        receiveAddressBean = (ReceiveAddressBean) getIntent().getSerializableExtra("receiveAddressBean");
        setOnClickListener(R.id.ll_receive_address, R.id.tv_save);
    }

    @Override
    protected void initData() {
        etConsigneeName.setText(receiveAddressBean.getConsigneeName());
        etConsigneePhone.setText(receiveAddressBean.getConsigneePhone());
        mReceiveAddress.setText(receiveAddressBean.getReceiveAddress());
        etConsigneeDetailAddress.setText(receiveAddressBean.getReceiveDetailAddress());
        // The switch starts from the bean's default flag, so saving without touching it resends
        // the current state.
        swbIsDefaultAddress.setChecked(receiveAddressBean.isDefaultAddress());
    }

    /**
     * Validates name, phone, region and detail address in that order, stopping with a toast at the
     * first problem, then posts every field whether changed or not.
     */
    private void updateReceiveAddress() {
        String consigneeName = etConsigneeName.getText().toString();
        if (consigneeName.equals("")) {
            toast("请输入收货人姓名");
            return;
        }
        String consigneePhone = etConsigneePhone.getText().toString();
        if (consigneePhone.equals("")) {
            toast("请输入收货人手机号");
            return;
        }
        String receiveAddress = mReceiveAddress.getText().toString();
        // The region is rejected only when its text is exactly the placeholder 点击选择; any other
        // text, including the value prefilled from the bean, is accepted.
        if (receiveAddress.equals("点击选择")) {
            toast("请选择收获地区");
            return;
        }
        String detailAddress = etConsigneeDetailAddress.getText().toString();
        if (detailAddress.equals("")) {
            toast("请输入详细地址");
            return;
        }
        // Sent as 1 for default and 0 otherwise.
        String defaultAddress = swbIsDefaultAddress.isChecked() ? "1" : "0";

        EasyHttp.post(this)
                .api(new UpdateAddressApi()
                        .setAddressId(receiveAddressBean.getAddressId() + "")
                        .setUserId(SPStaticUtils.getString("userId"))
                        .setConsigneeName(consigneeName)
                        .setConsigneePhone(consigneePhone)
                        .setReceiveAddress(receiveAddress)
                        .setReceiveDetailAddress(detailAddress)
                        .setDefaultAddress(defaultAddress))
                .request(new HttpCallback<HttpListDataBean<ProductDetailsBean>>(this) {
                    @Override
                    public void onSucceed(HttpListDataBean<ProductDetailsBean> response) {
                        // A rejection keeps the edits on screen and shows the server's message.
                        if (response.isSuccess()) {
                            finish();
                        } else {
                            toast(response.getMessage());
                        }
                    }
                });
    }
}
