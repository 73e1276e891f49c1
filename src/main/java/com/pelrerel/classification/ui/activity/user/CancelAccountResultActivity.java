/*
 * Shown after the server has confirmed the cancellation. Its button closes the screen and clears
 * every value stored through SPStaticUtils, including the userId that the other screens read.
 */
package com.pelrerel.classification.ui.activity.user;

import android.view.View;

import com.blankj.utilcode.util.SPStaticUtils;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;

/**
 * 注销账号界面
 */
public class CancelAccountResultActivity extends MyActivity {



    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_account_result;
    }


    @Override
    protected void initView() {
        findViewById(R.id.tv_cancel_account_result_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SPStaticUtils.clear();
            }
        });
    }

    @Override
    protected void initData() {

    }

}
