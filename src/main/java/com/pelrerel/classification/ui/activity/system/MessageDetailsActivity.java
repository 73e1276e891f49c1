/*
 * Displays one message that MessageActivity passes in the "messageContent" and "messageTime"
 * extras, rendering the content as HTML and showing only the first 16 characters of the time.
 */
package com.pelrerel.classification.ui.activity.system;

import android.text.Html;
import android.widget.TextView;

import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;

public class MessageDetailsActivity extends MyActivity {

    private TextView tvMessageContent,tvMessageTime;
    String messageContent,messageTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_details;
    }

    @Override
    protected void initData() {
        // Uses the fields filled in initView, so it depends on initView running first.
        tvMessageContent.setText(Html.fromHtml(messageContent));
        // Expects a time string of at least 16 characters; a 19-character value keeps its first
        // 16.
        tvMessageTime.setText(messageTime.substring(0,16));
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(true).init();
        messageContent = getIntent().getStringExtra("messageContent");
        messageTime = getIntent().getStringExtra("messageTime");
        tvMessageContent = findViewById(R.id.tv_message_content);
        tvMessageTime = findViewById(R.id.tv_message_time);
    }
}
