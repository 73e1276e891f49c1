/*
 * Displays the invite rule text passed in under the "rule" extra as HTML in a WebView.
 */
package com.pelrerel.classification.ui.activity.user;

import android.content.Intent;
import android.webkit.WebView;

import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;

/**
 * desc   : 邀请好友规则
 */

public class RequestToFriendRuleActivity extends MyActivity {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_request_to_friend_rule;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.webView);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String inviteRule = intent.getStringExtra("rule");
        // A null base URL and a null history URL load the string directly as HTML, decoded as
        // UTF-8.
        webView.loadDataWithBaseURL(null, inviteRule, "text/html", "UTF-8", null);
    }
}
