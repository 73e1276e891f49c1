/*
 * Registers a new account using a phone number and an SMS code. The phone field enables the
 * register button only at exactly 11 characters. The code button checks the phone format, requests
 * a "register" SMS, and on success runs a countdown shown on that button. Registering needs the
 * agreement box ticked and a six-character code. Success stores the token and user fields both in
 * Common's static fields and in SPStaticUtils preferences, then moves on to
 * CompleteUserDataActivity. Two clickable ranges in the hint text open the agreement pages.
 */
package com.pelrerel.classification.ui.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.request.RegisterApi;
import com.pelrerel.classification.http.request.SendSmsCodeApi;
import com.pelrerel.classification.http.response.LoginBean;
import com.pelrerel.classification.ui.activity.system.UserAgreementActivity;
import com.pelrerel.classification.utils.util.CountDownTimerLiveData;

/**
 * 注册页面
 */
public class RegisterActivity extends MyActivity {

    /**
     * 协议
     */
    private AppCompatCheckBox cbRegisterAgree;
    /**
     * 验证码
     */
    private ClearEditText etCode;
    /**
     * 手机号
     */
    private ClearEditText etPhoneNo;
    /**
     * 注册提示、获取验证码
     */
    private TextView tvRegisterHint, tvRegisterCode;
    /**
     * Obtained through getInstance in initData, started after each successful send, and cancelled
     * in onDestroy.
     */
    private CountDownTimerLiveData countDown;
    /**
     * Start value handed to the countdown; each tick is shown followed by " s".
     */
    private int countDownTime = 60;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }


    @Override
    protected void initView() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        // The left and right title actions both close the screen, and a title tap does nothing.
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                RegisterActivity.this.finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                RegisterActivity.this.finish();
            }
        });
        TextView tvRegisterButton = findViewById(R.id.tv_register_button);
        tvRegisterHint = findViewById(R.id.tv_register_hint);
        // Without LinkMovementMethod the ClickableSpans set in initSpan would be drawn but would
        // not receive taps.
        tvRegisterHint.setMovementMethod(LinkMovementMethod.getInstance());
        tvRegisterCode = findViewById(R.id.tv_register_code);
        etCode = findViewById(R.id.et_register_code);
        etPhoneNo = findViewById(R.id.et_register_phone);
        etPhoneNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the character count is checked here. The phone format is checked only when
                // a code is requested, not when registering.
                tvRegisterButton.setEnabled(editable.toString().length() == 11);
            }
        });
        cbRegisterAgree = findViewById(R.id.cb_register_agreement);

    }

    @Override
    protected void initData() {
        initSpan();
        setOnClickListener(R.id.tv_register_code, R.id.tv_register_button);
        // onClick depends on the two ids registered on the line above.
        countDown = CountDownTimerLiveData.getInstance();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_button:
                // The agreement check runs before register's own code-length check.
                if (!cbRegisterAgree.isChecked()) {
                    toast("请先同意用户服务协议和隐私政策");
                    return;
                }
                register();
                break;
            case R.id.tv_register_code:
                if (!RegexUtils.isMobileSimple(etPhoneNo.getText().toString())) {
                    toast("请输入正确的手机号");
                    return;
                }
                sendCode();
                break;

        }
    }

    private void initSpan() {
        // The links sit at fixed character offsets in R.string.register_tips: 4 to 12 and 13 to
        // the end. Editing that string shifts which words are tappable.
        SpannableString spannableString = new SpannableString(getString(R.string.register_tips));
        /*设置局部文本点击事件*/
        ClickableSpan clickableSpanAgreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(RegisterActivity.this, UserAgreementActivity.class).putExtra("webTitle", "用户服务协议").putExtra("webURL", 1));
            }
        };
        spannableString.setSpan(clickableSpanAgreement, 4, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        /*去除超链接下滑线*/
        UnderlineSpan underlineSpanAgreement = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#30CE98"));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(underlineSpanAgreement, 4, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(RegisterActivity.this, UserAgreementActivity.class).putExtra("webTitle", "隐私政策").putExtra("webURL", 2));
            }
        };
        spannableString.setSpan(clickableSpan, 13, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#30CE98"));
                ds.setUnderlineText(false);//去除超链接的下划线
            }
        };
        spannableString.setSpan(underlineSpan, 13, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRegisterHint.setText(spannableString);
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        EasyHttp.post(this)
                .api(new SendSmsCodeApi()
                        .setSendType("register")
                        .setPhone(etPhoneNo.getText().toString().trim()))
                .request(new HttpCallback<HttpDataBean<String>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<String> data) {
                        if (data.isSuccess()) {
                            toast("验证码发送成功");
                            // The timer is started before the observer is attached.
                            countDown.startCountDownTimer(countDownTime);
                            // Each tick shows the remaining count and disables the button. When
                            // the count reaches 0, the resend text appears and the button is
                            // enabled again.
                            countDown.observe(RegisterActivity.this, integer -> {
                                tvRegisterCode.setText(String.format("%s s", integer));
                                tvRegisterCode.setEnabled(false);
                                if (integer == 0) {
                                    tvRegisterCode.setText("重新发送");
                                    tvRegisterCode.setEnabled(true);
                                }
                            });
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * 注册
     */
    private void register() {
        // A code whose trimmed length is not exactly six is refused locally, before any request.
        if (etCode.getText().toString().trim().length() != 6) {
            toast("验证码有误");
            return;
        }
        EasyHttp.post(this)
                .api(new RegisterApi()
                        .setPhone(etPhoneNo.getText().toString().trim())
                        .setSmsCode(etCode.getText().toString().trim())
                        .setSourceType("安卓APP"))
                .request(new HttpCallback<HttpDataBean<LoginBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<LoginBean> data) {
                        // Each of the six values goes both to Common and to a preference under its
                        // own key. Other screens read "userId" and "userNumber" from these
                        // preferences. The numeric id becomes its decimal text through + "".
                        if (data.isSuccess()) {
                            LoginBean dataBean = data.getObject();
                            String token = dataBean.token;
                            String userId = dataBean.id + "";
                            String loginName = dataBean.loginName;
                            String realName = dataBean.realName;
                            String expressPwd = dataBean.expressPwd;
                            String userNumber = dataBean.userNumber;
                            Common.token = token;
                            Common.currentUserId = userId;
                            Common.currentLoginName = loginName;
                            Common.currentRealName = realName;
                            Common.currentExpressPwd = expressPwd;
                            Common.currentUserNumber = userNumber;
                            SPStaticUtils.put("token", token);
                            SPStaticUtils.put("userId", userId);
                            SPStaticUtils.put("loginName", loginName);
                            SPStaticUtils.put("realName", realName);
                            SPStaticUtils.put("expressPwd", expressPwd);
                            SPStaticUtils.put("userNumber", userNumber);
                            startActivity(CompleteUserDataActivity.class);
                            // Finishing after the start means Back from the next screen does not
                            // return to registration.
                            finish();
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the running countdown when the screen is destroyed.
        countDown.cancelTimer();
    }
}
