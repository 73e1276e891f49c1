/*
 * Second step of password recovery: takes the phone number passed by start, checks that both
 * new-password fields are filled and equal, and posts the phone and new password. On a success
 * flag in the response it returns to the password login screen and closes itself; otherwise it
 * shows the server's message.
 */
package com.pelrerel.classification.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.request.UpdateUserPwdApi;
import com.pelrerel.classification.utils.aop.SingleClick;

/**
 * 忘记密码第二步：验证码通过后设置新密码
 */
public final class PasswordResetActivity extends MyActivity {

    private static final String INTENT_KEY_IN_PHONE = "phone";

    /** code 已在上一步核对过，这里用不到 */
    public static void start(Context context, String phone, String code) {
        Intent intent = new Intent(context, PasswordResetActivity.class);
        intent.putExtra(INTENT_KEY_IN_PHONE, phone);
        context.startActivity(intent);
    }

    private EditText mPasswordView1;
    private EditText mPasswordView2;
    private Button mCommitView;

    private String mPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_reset;
    }

    @Override
    protected void initView() {
        mPasswordView1 = findViewById(R.id.et_password_reset_password1);
        mPasswordView2 = findViewById(R.id.et_password_reset_password2);
        mCommitView = findViewById(R.id.btn_password_reset_commit);
        setOnClickListener(mCommitView);
    }

    @Override
    protected void initData() {
        // Read before any click can happen, so onClick always uses the phone the screen was
        // started with; it is null if the extra was never set.
        mPhone = getIntent().getStringExtra(INTENT_KEY_IN_PHONE);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == mCommitView) {
            String password1 = mPasswordView1.getText().toString();
            String password2 = mPasswordView2.getText().toString();
            // The empty check runs before the match check, so two blank fields get the empty-input
            // hint instead of passing as equal.
            if (TextUtils.isEmpty(password1) || TextUtils.isEmpty(password2)) {
                toast(R.string.password_reset_input_error);
                return;
            }
            // Passwords are compared exactly as typed, without trimming, so a trailing space in
            // one field makes them differ.
            if (!password1.equals(password2)) {
                toast(R.string.common_password_input_unlike);
                return;
            }
            // 没有旧密码：服务端凭刚验证过的找回密码验证码认这个手机号
            EasyHttp.post(this)
                    .api(new UpdateUserPwdApi()
                            .setPhone(mPhone)
                            .setNewPwd(password1))
                    .request(new HttpCallback<HttpDataBean>(this) {
                        @Override
                        public void onSucceed(HttpDataBean data) {
                            if (data.isSuccess()) {
                                toast(R.string.password_reset_success);
                                // 回到已有的密码登录页（没有就新开一个）
                                Intent intent = new Intent(PasswordResetActivity.this, PasswordLoginActivity.class);
                                // CLEAR_TOP closes the screens above an existing login screen, and
                                // SINGLE_TOP reuses that instance instead of stacking a new one.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                                // finish closes this screen in every case, including when no login
                                // screen was in the stack and a new one was opened.
                                finish();
                            } else {
                                toast(data.getMessage());
                            }
                        }
                    });
        }
    }
}
