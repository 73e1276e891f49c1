/*
 * Sends the typed invite code together with the saved "userNumber" and "housesID" preferences to
 * the update-houses request. HomeActivity opens once the server accepts them.
 */
package com.pelrerel.classification.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.request.UpdateUserHousesApi;
import com.pelrerel.classification.ui.activity.system.HomeActivity;

public class RequestCodeEditActivity extends MyActivity {

    private ClearEditText etInviteCode;

    private TextView tvInviteCommit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_request_code_edit;
    }

    @Override
    protected void initView() {
        etInviteCode = findViewById(R.id.et_invite_code);
        tvInviteCommit = findViewById(R.id.tv_invite_commit);
        setOnClickListener(tvInviteCommit);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v == tvInviteCommit) {
            confirmHouse();
        }
    }

    /*提交邀请码和已保存的小区，随后进入首页*/
    private void confirmHouse() {
        // Both preference values are read at tap time, so earlier screens must already have stored
        // them. "userNumber" fills the phone parameter. The invite code is only trimmed and is
        // sent even when empty.
        EasyHttp.post(this)
                .api(new UpdateUserHousesApi()
                        .setPhone(SPStaticUtils.getString("userNumber"))
                        .setHousesId(SPStaticUtils.getString("housesID"))
                        .setReferralCode(etInviteCode.getText().toString().trim()))
                .request(new HttpCallback<HttpDataBean>(this) {
                    @Override
                    public void onSucceed(HttpDataBean data) {
                        // Home opens once the code is accepted; a refused code shows its message.
                        if (!data.isSuccess()) {
                            toast(data.getMessage());
                            return;
                        }
                        startActivity(HomeActivity.class);
                    }
                });
    }
}
