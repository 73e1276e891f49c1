/*
 * Settings screen that sends each tapped row to another screen: account security, about, feedback,
 * a phone dialer, or the shared agreement web screen with a title and a numeric page selector.
 * Logging out wipes the saved session from the Common static fields and from stored preferences.
 * It then closes every activity and opens the verification-code screen. The version row shows the
 * installed version name prefixed with "v".
 */
package com.pelrerel.classification.ui.activity.system;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.widget.layout.SettingBar;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.ui.activity.user.AccountAndSecurityActivity;
import com.pelrerel.classification.ui.activity.user.GetVerificationCodeActivity;
import com.pelrerel.classification.utils.aop.SingleClick;

//设置
public final class SettingActivity extends MyActivity {

    private SettingBar mPwd;
    private SettingBar mVersion;
    /**
     * One Intent to UserAgreementActivity shared by the agreement, service and points rows; each
     * of those cases writes both "webTitle" and "webURL", so values left from an earlier tap are
     * overwritten before reuse.
     */
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initView() {
        mPwd = findViewById(R.id.sb_setting_password);
        mVersion = findViewById(R.id.sb_setting_version);

        // Only these ids reach onClick; the password row is handled through its id even though
        // mPwd is also looked up.
        setOnClickListener(R.id.sb_setting_password, R.id.sb_setting_agreement,
                R.id.sb_setting_service, R.id.sb_setting_about, R.id.sb_setting_server,
                R.id.sb_setting_suggest, R.id.sb_setting_exit, R.id.sb_setting_pints);
    }

    @Override
    protected void initData() {
        intent = new Intent(SettingActivity.this,UserAgreementActivity.class);
        mVersion.setRightText("v" + AppUtils.getAppVersionName());
    }

    @SingleClick
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.sb_setting_password:

                startActivity(AccountAndSecurityActivity.class);

                break;
            case R.id.sb_setting_agreement:
                intent.putExtra("webTitle","隐私协议");
                // Selector 2 goes with the privacy title; the service row passes 1 and the points
                // row 6 to the same screen.
                intent.putExtra("webURL",2);
                startActivity(intent);
                break;
            case R.id.sb_setting_about:
                startActivity(AboutActivity.class);
                break;
            case R.id.sb_setting_suggest:
                //意见反馈
                startActivity(SuggestActivity.class);
                break;
            // The braces scope a local intent that shadows the shared field, so dialing leaves the
            // web-screen intent untouched.
            case R.id.sb_setting_server: {
                //客服
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse ("tel:4000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                break;
            }
            case R.id.sb_setting_service:
                //用户协议
                intent.putExtra("webTitle","用户服务协议");
                intent.putExtra("webURL",1);
                startActivity(intent);
                break;
            case R.id.sb_setting_pints:
                //积分规则
                intent.putExtra("webTitle","积分规则");
                intent.putExtra("webURL",6);
                startActivity(intent);
                break;
            case R.id.sb_setting_exit:
                // Clears the in-memory session first, then the stored keys, so neither the running
                // process nor the next launch keeps the old user; MessageActivity reads the
                // cleared "userId" key.
                SPStaticUtils.put("token","");
                Common.token = "";
                Common.currentUserId = "";
                Common.currentLoginName = "";
                Common.currentRealName = "";
                Common.currentExpressPwd = "";
                Common.currentUserNumber = "";

                SPStaticUtils.put("token","");
                SPStaticUtils.put("userId","");
                SPStaticUtils.put("loginName","");
                SPStaticUtils.put("realName","");
                SPStaticUtils.put("expressPwd","");
                SPStaticUtils.put("userNumber","");

                // Closes every open activity before the verification-code screen opens, so back
                // navigation cannot return to signed-in screens.
                ActivityUtils.finishAllActivities();
                startActivity(GetVerificationCodeActivity.class);
                break;
            default:
                break;
        }


    }

}
