package com.pelrerel.classification.ui.activity.community;

import android.webkit.WebView;

import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;

/**
 * 资讯、学堂详情：显示 HTML 正文
 */
public final class InformationDetailsActivity extends MyActivity {

    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information_details;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(true).init();
        mWebView = findViewById(R.id.wv_browser_view);
    }

    @Override
    protected void initData() {
        String newsContent = getIntent().getStringExtra("newsContent");
        mWebView.loadDataWithBaseURL(null, newsContent == null ? "" : newsContent, "text/html", "utf-8", null);
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
