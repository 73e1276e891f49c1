/*
 * Shows a remote HTML page chosen by intent extras in a WebView under a title bar. initView reads
 * "webTitle" for the title and the integer "webURL" as a page code, maps that code to a page under
 * Common.URL_9030, and configures the WebView and cookies. initData then loads the chosen address,
 * so it relies on initView having set both webURL and webView.
 */
package com.pelrerel.classification.ui.activity.system;

import android.content.Intent;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hjq.bar.TitleBar;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.base.MyActivity;

/**
 * 公共：用户协议/隐私政策
 *
 */
public class UserAgreementActivity extends MyActivity {

    private WebView webView;
    private String webURL = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_useragree_ment;
    }

    @Override
    protected void initView() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        Intent intent = getIntent();
        if (intent != null) {
            String webTitle = intent.getStringExtra("webTitle");
            // A missing extra yields 0, which matches no case, as does any code above 6, so webURL
            // keeps its initial value; SplashActivity sends codes 1 and 2.
            int pageCode = intent.getIntExtra("webURL", 0);
            titleBar.setTitle(webTitle);
            switch (pageCode) {
                case 1:
                    webURL = Common.URL_9030 + "html/privacyAgreement.html";
                    break;
                case 2:
                    webURL = Common.URL_9030 + "html/privacyAgreement2.html";
                    break;
                case 3:
                    //隐私安全协议
                    webURL = Common.URL_9030 + "html/privacySaftAgreement.html";
                    break;
                case 4:
                    webURL = Common.URL_9030 + "html/talentRecruitment.html";
                    break;
                case 5:
                    webURL = Common.URL_9030 + "html/userAgreement.html";
                    break;
                case 6:
                    webURL = Common.URL_9030 + "html/integralRule.html";
                    break;
                default:
                   break;
            }
        }
        getStatusBarConfig().statusBarDarkFont(true).init();

        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        //将图片调整到适合屏幕大小
        webSettings.setUseWideViewPort(true);
        //缩放操作
        //缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        //支持变焦
        webSettings.setSupportZoom(true);

        // TEXT_AUTOSIZING exists only from KitKat on, so older devices get SINGLE_COLUMN instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }

        //设置允许访问文件数据
        webSettings.setAllowFileAccess(true);

        //设置网页加载的数据等资源
        webSettings.setLoadsImagesAutomatically(true);

        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setDomStorageEnabled(true);
        // With LOAD_NO_CACHE each visit fetches the page from the network rather than from the
        // WebView cache, so changes on the server show up on the next open.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);

        // A plain WebViewClient makes links followed inside the page load in this WebView instead
        // of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // Cookies, including third-party ones for this WebView, are accepted so pages loaded here
        // can set and send them.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);

    }

    @Override
    protected void initData() {
        webView.loadUrl(webURL);
    }
}
