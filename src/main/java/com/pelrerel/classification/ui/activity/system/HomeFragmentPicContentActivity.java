package com.pelrerel.classification.ui.activity.system;

import android.webkit.WebView;

import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;

/**
 * 首页轮播图的详情：显示图片带的 HTML 内容
 */
public final class HomeFragmentPicContentActivity extends MyActivity {

    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homefragment_pic_content;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(true).init();
        mWebView = findViewById(R.id.wv_browser_view);
    }

    @Override
    protected void initData() {
        String picContent = getIntent().getStringExtra("picContent");
        mWebView.loadDataWithBaseURL(null, picContent == null ? "" : picContent, "text/html", "utf-8", null);
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
