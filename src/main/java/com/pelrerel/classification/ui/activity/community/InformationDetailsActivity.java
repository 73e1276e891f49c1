/*
 * Shows an HTML body, passed in the intent, in a WebView. Subclasses can change the layout and
 * override getContent to read a different extra, while loading and teardown stay here.
 */
package com.pelrerel.classification.ui.activity.community;

import android.webkit.WebView;

import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;

/**
 * 资讯、学堂详情：显示 HTML 正文
 */
public class InformationDetailsActivity extends MyActivity {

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
        String content = getContent();
        // The empty-string fallback means a missing extra gives a blank page, and with no base URL
        // any relative links or images in the HTML have nothing to resolve against.
        mWebView.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "utf-8", null);
    }

    /** 要显示的 HTML 正文 */
    protected String getContent() {
        return getIntent().getStringExtra("newsContent");
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources are released while the
        // activity is still being torn down; the view cannot be used after this.
        mWebView.destroy();
        super.onDestroy();
    }
}
