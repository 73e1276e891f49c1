/*
 * Collects a new delivery address from a form and posts it to the server with AddAddressApi.
 * initView binds the form views and puts the stored login name into a one-entry suggestion list,
 * which initData then attaches to the phone field. Tapping the region row opens an AddressDialog
 * whose selection fills the region text. Tapping save runs addReceiveAddress, which validates the
 * fields, sends them with the stored user id and closes the screen once the server reports
 * success.
 */
package com.pelrerel.classification.ui.activity.shop;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import com.pelrerel.classification.http.request.AddAddressApi;
import com.pelrerel.classification.http.response.ProductDetailsBean;
import com.pelrerel.classification.ui.dialog.AddressDialog;
import com.pelrerel.classification.utils.aop.SingleClick;

public class AddReceiveAddressActivity extends MyActivity {

    private EditText etConsigneeName;
    private AutoCompleteTextView etConsigneePhone;
    private EditText etConsigneeDetailAddress;
    private SwitchButton swbIsDefaultAddress;
    TextView mReceiveAddress;
    /**
     * Suggestion source for the phone field, holding one entry, the login name read in initView;
     * initData hands it to the adapter, so initView must fill it first.
     */
    private String[] array;


    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_receive_address:
                // The dialog opens preset to a fixed province and city; cancelling leaves any
                // region already chosen unchanged.
                new AddressDialog.Builder(this)
                        .setTitle(getString(R.string.address_title))
                        .setProvince("黑龙江省")
                        .setCity("哈尔滨市")
                        .setListener(new AddressDialog.OnListener() {

                            @Override
                            public void onSelected(BaseDialog dialog, String province, String city, String area) {
                                // Joins the parts with hyphens, e.g. picking A, B and C shows
                                // A-B-C, and this text is what addReceiveAddress sends as the
                                // receive address.
                                mReceiveAddress.setText(province + "-" + city + "-" + area);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        }).show();
                break;
            case R.id.tv_save:
                addReceiveAddress();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_receive_address;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();
        array = new String[1];
        array[0] = SPStaticUtils.getString("loginName");
        mReceiveAddress = findViewById(R.id.tv_receive_address);
        etConsigneeName = findViewById(R.id.et_consignee_name);
        etConsigneePhone = findViewById(R.id.et_consignee_phone);
        etConsigneeDetailAddress = findViewById(R.id.et_consignee_detail_address);
        swbIsDefaultAddress = findViewById(R.id.swb_is_default_address);

        setOnClickListener(R.id.ll_receive_address, R.id.tv_save);
    }

    @Override
    protected void initData() {
        // Suggest the login name as the consignee phone
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, array);
        etConsigneePhone.setAdapter(adapter);
        // With a threshold of 1, the single suggestion drops down after the first matching
        // character.
        etConsigneePhone.setThreshold(1);
    }

    /**
     * Checks name, phone, region and detail address in that order and stops with a toast at the
     * first empty one, so each tap shows at most one message; it posts only when all four are
     * filled.
     */
    private void addReceiveAddress() {
        String consigneeName = etConsigneeName.getText().toString();
        if (consigneeName.equals("")) {
            toast("请填写收货人姓名");
            return;
        }
        String consigneePhone = etConsigneePhone.getText().toString();
        if (consigneePhone.equals("")) {
            toast("请填写收货人手机号码");
            return;
        }
        String receiveAddress = mReceiveAddress.getText().toString();
        // The region is not typed but comes from the dialog, so empty text means no selection has
        // been made.
        if (TextUtils.isEmpty(receiveAddress)) {
            toast("请选择所在地区");
            return;
        }
        String detailAddress = etConsigneeDetailAddress.getText().toString();
        if (detailAddress.equals("")) {
            toast("请输入详细地址");
            return;
        }
        // The switch is sent as the string flag 1 for default and 0 otherwise.
        String defaultAddress = swbIsDefaultAddress.isChecked() ? "1" : "0";

        EasyHttp.post(this)
                .api(new AddAddressApi()
                        .setUserId(SPStaticUtils.getString("userId"))
                        .setConsigneeName(consigneeName)
                        .setConsigneePhone(consigneePhone)
                        .setReceiveAddress(receiveAddress)
                        .setReceiveDetailAddress(detailAddress)
                        .setDefaultAddress(defaultAddress))
                .request(new HttpCallback<HttpListDataBean<ProductDetailsBean>>(this) {
                    @Override
                    public void onSucceed(HttpListDataBean<ProductDetailsBean> response) {
                        // A server rejection keeps the form filled and shows the server's message
                        // so the user can correct it and save again.
                        if (response.isSuccess()) {
                            finish();
                        } else {
                            toast(response.getMessage());
                        }
                    }
                });
    }
}
