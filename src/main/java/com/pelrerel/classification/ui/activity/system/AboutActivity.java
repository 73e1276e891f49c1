/*
 * Fills the about screen with the installed app's name and version, read at runtime from the app's
 * own package information.
 */
package com.pelrerel.classification.ui.activity.system;

import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.hjq.widget.layout.SettingBar;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;

/**
 * 关于我们：应用名称和版本
 */
public final class AboutActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(true).init();
    }

    @Override
    protected void initData() {
        TextView nameView = findViewById(R.id.tv_title);
        SettingBar versionView = findViewById(R.id.sb_version);
        nameView.setText(AppUtils.getAppName());
        // The version name is shown with a leading "v" as the setting row's right-hand text.
        versionView.setRightText("v" + AppUtils.getAppVersionName());
    }
}
