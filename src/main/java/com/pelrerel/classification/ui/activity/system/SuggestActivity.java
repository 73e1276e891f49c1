/*
 * Feedback form: a TextWatcher keeps a character counter beside the input current, and the submit
 * button, routed through onClick, calls commit. commit rejects empty text, builds a
 * SuggestRequestBean from the stored login name and the input, serializes it with Gson and posts
 * it through SuggestionsApi; the screen closes only when the server reports success.
 */
package com.pelrerel.classification.ui.activity.system;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.request.SuggestionsApi;
import com.pelrerel.classification.http.response.SuggestRequestBean;
import com.pelrerel.classification.utils.aop.SingleClick;

public class SuggestActivity extends MyActivity {

    private EditText mSuggest;
    private TextView mCurrentContentLength;
    private TextView tvCommitSuggestContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggest;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();
        mSuggest = findViewById(R.id.et_suggest);
        mCurrentContentLength = findViewById(R.id.tv_current_content_length);
        tvCommitSuggestContent = findViewById(R.id.tv_commit_suggest_content);

        mSuggest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including deletes and pastes, and shows the full text
                // length; the count is in Java chars, so a character outside the Basic
                // Multilingual Plane counts as 2.
                mCurrentContentLength.setText(mSuggest.getText().toString().length()+"");
            }
        });
        // Registers the submit button with this activity's click handling, which lands in onClick
        // below.
        setOnClickListener(R.id.tv_commit_suggest_content);
    }

    @Override
    protected void initData() {

    }



    private void commit(){
        String suggestion = mSuggest.getText().toString();
        // Only completely empty input is rejected; text made of spaces alone passes this check and
        // is submitted.
        if(suggestion.equals("")){
            toast("请先填写投诉意见");
            return;
        }
        SuggestRequestBean requestBean = new SuggestRequestBean();
        // The stored login name is what gets sent as the login phone.
        String loginName = SPStaticUtils.getString("loginName");
        requestBean.setLoginPhone(loginName);
        requestBean.setSuggestionsContent(suggestion);
        // The whole request bean is serialized into one JSON string and handed to SuggestionsApi
        // as its param.
        String param = GsonUtils.toJson(requestBean);
        EasyHttp.post(this)
                .api(new SuggestionsApi().setParam(param))
                .request(new HttpCallback<HttpDataBean>(this) {
                    @Override
                    public void onSucceed(HttpDataBean data) {
                        // On success the screen finishes after the toast; otherwise the server's
                        // message is shown and the typed text stays in place for another attempt.
                        if(data.isSuccess()){
                            toast("提交成功");
                            finish();
                        }else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_commit_suggest_content:
                commit();
                break;
            default:
                break;
        }
    }
}
