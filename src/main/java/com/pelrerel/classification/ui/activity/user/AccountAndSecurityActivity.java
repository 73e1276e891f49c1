/*
 * Shows the account and security menu. The three setting bars are looked up in initView, wired to
 * this activity's click handler in initData, and each opens its own screen. On every resume the
 * password bar's labels are refreshed from Common.currentExpressPwd, so coming back from the
 * password screen shows the current state.
 */
package com.pelrerel.classification.ui.activity.user;

import android.view.View;

import com.hjq.widget.layout.SettingBar;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.base.MyActivity;

/**
 * 账号与安全
 */
public class AccountAndSecurityActivity extends MyActivity {

    private SettingBar sbChangePwd;
    private SettingBar sbChangePhone;
    private SettingBar sbCancelAccount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_and_security;
    }


    @Override
    protected void initView() {
        sbChangePwd = findViewById(R.id.sb_account_password);
        sbChangePhone = findViewById(R.id.sb_account_change_phone);
        sbCancelAccount = findViewById(R.id.sb_account_cancel);
    }

    @Override
    protected void initData() {
        setOnClickListener(sbChangePwd, sbChangePhone, sbCancelAccount);
    }

    @Override
    protected void onResume() {
        // This runs in onResume rather than initData so that a password set in ChangePwdActivity
        // shows up on return. An empty value gives the not-set label; the empty branch changes
        // only the right text and keeps the left text from the layout.
        super.onResume();
        if(Common.currentExpressPwd.equals("")){
            sbChangePwd.setRightText("未设置");
        }else{
            sbChangePwd.setLeftText("修改密码");
            sbChangePwd.setRightText("已设置");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sb_account_password:
                startActivity(ChangePwdActivity.class);
                break;
            case R.id.sb_account_change_phone:
                startActivity(ChangePhoneActivity.class);
                break;
            case R.id.sb_account_cancel:
                startActivity(CancelAccountPreviewActivity.class);
                break;
            default:
                break;
        }
    }
}
