/*
 * Signs a user in with phone and password, once the user has accepted the service agreement and
 * privacy policy shown as clickable text. Text watchers on both fields keep the login view enabled
 * only while the phone has 11 characters and the password is non-empty. login() repeats that check
 * and also checks the agreement box before posting LoginApi. On a successful reply, the returned
 * user fields are copied into static Common fields and into SPStaticUtils preferences under fixed
 * keys. HomeActivity then starts and this screen finishes. The title bar's left button closes the
 * screen and its right button opens registration.
 */
package com.pelrerel.classification.ui.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.request.LoginApi;
import com.pelrerel.classification.http.response.LoginBean;
import com.pelrerel.classification.ui.activity.system.HomeActivity;
import com.pelrerel.classification.ui.activity.system.UserAgreementActivity;
import com.pelrerel.classification.utils.aop.SingleClick;

/**
 * 登录页面
 */
public class PasswordLoginActivity extends MyActivity {
    private TextView tvPwdHint;
    private EditText mPhoneNumber;
    private EditText mPassWord;
    private TextView mPwdLogin;
    private AppCompatCheckBox cbAgreement;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_login;
    }

    @Override
    protected void initView() {
        TitleBar toolbar = findViewById(R.id.title_bar);
        toolbar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
                startActivity(new Intent(PasswordLoginActivity.this, RegisterActivity.class));
            }

            @Override
            public void onTitleClick(View v) {

            }
        });
        mPhoneNumber = findViewById(R.id.et_login_phone);
        mPassWord = findViewById(R.id.et_login_password);
        mPwdLogin = findViewById(R.id.tv_pwd_login);
        cbAgreement = findViewById(R.id.cb_login_pwd_agreement);
        tvPwdHint = findViewById(R.id.tv_login_pwd_hint);
        // LinkMovementMethod is what lets the ClickableSpans set in initSpan receive taps; without
        // it the text would draw but not react.
        tvPwdHint.setMovementMethod(LinkMovementMethod.getInstance());

        // Both watchers re-run the same check after every edit of either field, so the button
        // always reflects both inputs together.
        mPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeButtonStatus();
            }
        });
        mPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeButtonStatus();
            }
        });
        setOnClickListener(R.id.tv_pwd_login, R.id.btn_password_forget);
    }

    /**
     * Nothing calls this before the first edit, so the initial enabled state comes from the
     * layout. For example, an empty phone has length 0 and disables the view, while 11 characters
     * plus any non-empty password enables it.
     */
    private void changeButtonStatus() {
        if (mPhoneNumber.getText().toString().length() != 11 || mPassWord.getText().toString().equals("")) {
            mPwdLogin.setEnabled(false);
        } else {
            mPwdLogin.setEnabled(true);

        }
    }

    @Override
    protected void initData() {
        // initSpan writes into tvPwdHint, which initView assigns, so it needs the views to be
        // bound first.
        initSpan();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Only the two ids registered in initView reach this switch; other ids fall through and do
        // nothing.
        switch (view.getId()) {
            case R.id.btn_password_forget:
                startActivity(PasswordForgetActivity.class);
                break;
            case R.id.tv_pwd_login:
                login();
                break;
        }
    }

    private void login() {
        // Applies the same rule as changeButtonStatus; failing it shows a toast and sends nothing.
        // The agreement check runs only after the input passes.
        if (mPhoneNumber.getText().toString().length() != 11 || mPassWord.getText().toString().equals("")) {
            toast("请正确填写手机号和密码");
            return;
        }
        if (!cbAgreement.isChecked()) {
            toast("请先同意用户服务协议和隐私政策");
            return;
        }
        // The password text travels in the sms code parameter, alongside login type "2".
        EasyHttp.post(this)
                .api(new LoginApi()
                        .setPhone(mPhoneNumber.getText().toString())
                        .setLoginType("2")
                        .setSmsCode(mPassWord.getText().toString()))
                .request(new HttpCallback<HttpDataBean<LoginBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<LoginBean> result) {
                        if (result.isSuccess()) {
                            LoginBean loginBean = result.getObject();
                            String token = loginBean.token;
                            // Concatenation turns the id into its String form; for example, 42
                            // becomes "42", and that string is stored in both Common and
                            // preferences.
                            String userId = loginBean.id + "";
                            String loginName = loginBean.loginName;
                            String realName = loginBean.realName;
                            String expressPwd = loginBean.expressPwd;
                            String userNumber = loginBean.userNumber;

                            // The Common fields serve the running process. The SPStaticUtils
                            // entries below keep the same values in SharedPreferences, so they
                            // outlive a restart under the keys token, userId, loginName, realName,
                            // expressPwd and userNumber.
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

                            // 跳转到首页
                            startActivity(HomeActivity.class);

                            // Finishing after starting HomeActivity removes the login screen, so
                            // going back from home does not return here.
                            finish();
                        } else {
                            toast(result.getMessage());
                        }
                    }
                });
    }

    private void initSpan() {
        // The spans use fixed offsets into register_tips. Characters 4 to 11 open the service
        // agreement, character 12 stays plain, and 13 to the end open the privacy policy. If that
        // string's wording changes, these offsets must be updated to match.
        SpannableString spannableString = new SpannableString(getString(R.string.register_tips));
        ClickableSpan userServiceClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The two links differ only in the title and the integer extra under "webURL",
                // which is 1 here and 2 for the privacy policy.
                startActivity(new Intent(PasswordLoginActivity.this, UserAgreementActivity.class)
                        .putExtra("webTitle", "用户服务协议")
                        .putExtra("webURL", 1));
            }
        };
        //点击隐私政策
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(PasswordLoginActivity.this, UserAgreementActivity.class)
                        .putExtra("webTitle", "隐私政策")
                        .putExtra("webURL", 2));
            }
        };
        // Overriding updateDrawState recolors the range and turns the underline off, so despite
        // the class name these ranges show colored text without an underline.
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#30CE98"));
                ds.setUnderlineText(false);
            }
        };
        // A second instance is needed because setSpan with an object already attached only moves
        // that span to the new range; reusing underlineSpan would leave the first range unstyled.
        UnderlineSpan privacyUnderlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#30CE98"));
                ds.setUnderlineText(false);
            }
        };
        // The end index is exclusive, so [4, 12) covers eight characters; the inclusive/exclusive
        // flag only matters for text inserted later, and this string is not edited afterwards.
        spannableString.setSpan(userServiceClick, 4, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(underlineSpan, 4, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyClick, 13, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyUnderlineSpan, 13, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPwdHint.setText(spannableString);
    }
}
