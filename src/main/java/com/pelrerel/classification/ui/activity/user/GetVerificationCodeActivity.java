/*
 * Runs SMS-code login: the phone field enables the login button by length, the code button checks
 * the phone format and posts a send request, and a successful send starts a 60-second countdown
 * that relabels the code button. Login needs the agreement box checked and a 6-character code,
 * then posts LoginApi with login type "1". On success the returned fields are copied into Common's
 * static fields and SharedPreferences before HomeActivity opens and this screen closes. initSpan
 * writes into tvCodeLoginHint, which initView assigns, and onDestroy cancels the countdown object
 * that initData obtains.
 */
package com.pelrerel.classification.ui.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.blankj.utilcode.util.ActivityUtils;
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
import com.pelrerel.classification.http.request.LoginApi;
import com.pelrerel.classification.http.request.SendSmsCodeApi;
import com.pelrerel.classification.http.response.LoginBean;
import com.pelrerel.classification.ui.activity.system.HomeActivity;
import com.pelrerel.classification.ui.activity.system.UserAgreementActivity;
import com.pelrerel.classification.utils.aop.SingleClick;
import com.pelrerel.classification.utils.util.CountDownTimerLiveData;
import com.qw.curtain.lib.Curtain;
import com.qw.curtain.lib.shape.RoundShape;

public class GetVerificationCodeActivity extends MyActivity {
    /**
     * Obtained through getInstance in initData rather than constructed here; onDestroy cancels its
     * timer, so it must be assigned by then.
     */
    private CountDownTimerLiveData countDown;
    private ClearEditText etPhoneNo;
    private ClearEditText etCode;
    private TextView tvCodeLoginCode;
    private TextView tvCodeLoginHint;
    private AppCompatCheckBox cbAgreement;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_verification_code;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(true).init();
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
            @Override
            public void onTitleClick(View v) {
            }
            @Override
            public void onRightClick(View v) {
                startActivity(new Intent(GetVerificationCodeActivity.this,RegisterActivity.class));
            }
        });
        etPhoneNo = findViewById(R.id.et_code_login_phone);
        etCode = findViewById(R.id.et_code_login_code);
        tvCodeLoginCode = findViewById(R.id.tv_code_login_code);
        tvCodeLoginHint = findViewById(R.id.tv_code_login_hint);
        // Without LinkMovementMethod the ClickableSpans set in initSpan would not receive taps.
        tvCodeLoginHint.setMovementMethod(LinkMovementMethod.getInstance());
        cbAgreement = findViewById(R.id.cb_code_login_agreement);
        TextView tvCodeLoginButton = findViewById(R.id.tv_code_login_button);
        etPhoneNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked here, e.g. 10 characters disables the button and 11
                // enables it; the login path itself does not run the regex check that the code
                // button runs.
                tvCodeLoginButton.setEnabled(s.toString().length() == 11);
            }
        });
        // All three ids are handled in onClick, which is guarded by SingleClick.
        setOnClickListener(R.id.tv_code_login_code, R.id.tv_code_login_button, R.id.tv_login_pwd);

        // One-time guide pointing at the register button for users who are not logged in
        if (TextUtils.isEmpty(Common.token) && !SPStaticUtils.getBoolean("guide")) {
            // The highlight is the title bar's right view, the same one that opens registration.
            // The "guide" flag is stored only when tv_next is tapped, so if the overlay is closed
            // any other way it shows again on the next visit.
            Curtain curtain = new Curtain(this);
            curtain.with(titleBar.getRightView())
                    .setTopView(R.layout.pop_guide_third)
                    .withShape(titleBar.getRightView(), new RoundShape(8.0F))
                    .addOnTopViewClickListener(R.id.tv_next, (v, guide) -> {
                        guide.dismissGuide();
                        startActivity(new Intent(this, RegisterActivity.class));
                        SPStaticUtils.put("guide", true);
                    }).show();
        }
    }

    @Override
    protected void initData() {
        initSpan();
        // onDestroy calls cancelTimer on this reference, so this assignment must have run before
        // the activity is destroyed.
        countDown = CountDownTimerLiveData.getInstance();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_code_login_code:
                // An invalid number shows a toast and returns without sending any request.
                if (!RegexUtils.isMobileSimple(etPhoneNo.getText().toString())) {
                    toast("请输入正确的手机号");
                    return;
                }
                sendCode();
                break;
            case R.id.tv_code_login_button:
                // The 6-character code check happens inside login, after this agreement check.
                if (!cbAgreement.isChecked()) {
                    toast("请先同意用户服务协议和隐私政策");
                    return;
                }
                login();
                break;
            case R.id.tv_login_pwd:
                startActivity(PasswordLoginActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Turns two ranges of the register_tips string into links to UserAgreementActivity: indexes 4
     * to 11 open it with webURL 1, and index 13 to the end opens it with webURL 2. The offsets are
     * fixed character indexes, so any change to the string resource's text needs matching changes
     * here.
     */
    private void initSpan() {
        SpannableString spanStr = new SpannableString(getString(R.string.register_tips));
        //控制“用户服务协议” 注意：最后一位是不生效的（要加1)
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(GetVerificationCodeActivity.this,UserAgreementActivity.class)
                        .putExtra("webTitle","用户服务协议")
                        .putExtra("webURL",1));
            }
        };
        // The end index is exclusive, so 4 to 12 covers the 8 characters at indexes 4 through 11.
        spanStr.setSpan(clickableSpan, 4, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Its draw state recolors the same range that the clickable span covers.
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#30CE98"));
                ds.setUnderlineText(false); //去掉下划线
            }
        };
        spanStr.setSpan(underlineSpan, 4, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        //控制“ 隐私政策” 注意：最后一位是不生效的（要加1)
        ClickableSpan privacyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(GetVerificationCodeActivity.this,UserAgreementActivity.class)
                        .putExtra("webTitle","隐私政策")
                        .putExtra("webURL",2));
            }
        };
        // Index 12 sits between the two links and belongs to neither; this range runs to the
        // string's current length.
        spanStr.setSpan(privacyClickSpan, 13, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        UnderlineSpan privacyUnderlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#30CE98"));
                ds.setUnderlineText(false); //去掉下划线
            }
        };
        spanStr.setSpan(privacyUnderlineSpan, 13, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvCodeLoginHint.setText(spanStr);
    }

    private void login() {
        String code = etCode.getText().toString();
        // The untrimmed text is measured, e.g. "12345" shows a toast and sends nothing, while six
        // characters of any kind pass.
        if (code.length() != 6) {
            toast("验证码有误");
            return;
        }
        // The phone is trimmed before sending, but the code goes out exactly as typed.
        EasyHttp.post(this)
                .api(new LoginApi()
                        .setPhone(etPhoneNo.getText().toString().trim())
                        .setLoginType("1")
                        .setSmsCode(etCode.getText().toString()))
                .request(new HttpCallback<HttpDataBean<LoginBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<LoginBean> response) {
                        if (response.isSuccess()) {
                            LoginBean bean = response.getObject();
                            String token = bean.token;
                            // The numeric id is turned into a String by concatenation so it can be
                            // stored alongside the other values.
                            String userId = bean.id + "";
                            String loginName = bean.loginName;
                            String realName = bean.realName;
                            String expressPwd = bean.expressPwd;
                            String userNumber = bean.userNumber;
                            // The Common fields serve the running process, while the SPStaticUtils
                            // copies below persist the same session values across restarts;
                            // InviteListActivity reads "userId" back from there.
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
                            startActivity(HomeActivity.class);
                            // This closes any other open instance of this activity class, and
                            // finish() then closes this one.
                            ActivityUtils.finishActivity(GetVerificationCodeActivity.class);
                            finish();
                        } else {
                            toast(response.getMessage());
                        }
                    }
                });

    }

    private void sendCode() {
        EasyHttp.post(this)
                .api(new SendSmsCodeApi()
                        .setPhone(etPhoneNo.getText().toString().trim())
                )
                .request(new HttpCallback<HttpDataBean<String>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<String> response) {
                        if (response.isSuccess()) {
                            toast("验证码发送成功");
                            // The countdown starts only after the server reports success, not when
                            // the request is sent.
                            startCountDown();
                        } else {
                            toast(response.getMessage());
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDown.cancelTimer();
    }

    /**
     * Counts down from 60. Each emitted value relabels the code button and disables it, e.g. 42
     * shows "42 s"; when the value reaches 0 the label is reset and the button is enabled again.
     */
    private void startCountDown() {
        countDown.startCountDownTimer(60);
        countDown.observe(this, aLong -> {
            tvCodeLoginCode.setText(String.format("%s s", aLong));
            tvCodeLoginCode.setEnabled(false);
            if (aLong == 0) {
                tvCodeLoginCode.setText("重新发送");
                tvCodeLoginCode.setEnabled(true);
            }
        });
    }
}
