/*
 * Shows an information page before cancellation. Its single button opens CancelAccountActivity,
 * and there is nothing to load, so initData is empty.
 */
package com.pelrerel.classification.ui.activity.user;

import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;

/**
 * 注销账号界面
 */
public class CancelAccountPreviewActivity extends MyActivity {



    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_account_preview;
    }


    @Override
    protected void initView() {
        findViewById(R.id.tv_cancel_account_btn).setOnClickListener(v-> startActivity(CancelAccountActivity.class));
    }

    @Override
    protected void initData() {

    }

}
