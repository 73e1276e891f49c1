/*
 * Lets a user who forgot their password request an SMS code for a phone number and then move on to
 * the reset screen. Tapping the countdown view posts the phone to the server; on a successful
 * reply the code string returned by the server, and the phone it was requested for, are kept in
 * two fields. Tapping commit checks the phone and code lengths, then compares both inputs with
 * those kept values before starting PasswordResetActivity with them and closing this screen. A
 * send must therefore succeed before commit can pass.
 */
package com.pelrerel.classification.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.CountdownView;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.request.ForgetSendSmsCodeApi;
import com.pelrerel.classification.utils.aop.SingleClick;
import com.pelrerel.classification.utils.helper.InputTextHelper;

/**
 * 忘记密码页面
 */
public final class PasswordForgetActivity extends MyActivity{

    private EditText mCodeView;

    CountdownView mCountdownView;
    private Button mCommitView;
    EditText mPhoneView;

    /**
     * Both stay null until a send succeeds, and String.equals(null) is false, so commit cannot
     * pass before then.
     */
    String verificationCodeFromServer;
    String verificationCodePhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_forget;
    }

    @Override
    protected void initView() {
        mPhoneView = findViewById(R.id.et_password_forget_phone);
        mCodeView = findViewById(R.id.et_password_forget_code);
        mCountdownView = findViewById(R.id.cv_password_forget_countdown);
        mCommitView = findViewById(R.id.btn_password_forget_commit);
        setOnClickListener(mCountdownView, mCommitView);

        InputTextHelper.with(this)
                .addView(mPhoneView)
                .addView(mCodeView)
                .setMain(mCommitView)
                .build();
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == mCountdownView) {
            // Only the length is checked, so any 11 characters pass this gate.
            if(mPhoneView.getText().toString().length() != 11){
                toast(R.string.common_phone_input_error);
                return;
            }
            EasyHttp.post(this)
                    .api(new ForgetSendSmsCodeApi().setPhone(mPhoneView.getText().toString()))
                    .request(new HttpCallback<HttpDataBean<String>>(this) {

                        @Override
                        public void onSucceed(HttpDataBean<String> data) {
                            if(data.isSuccess()){
                                verificationCodeFromServer = data.getObject();
                                // Recording the phone ties the stored code to this number; commit
                                // later requires the phone field to hold the same text.
                                verificationCodePhone = mPhoneView.getText().toString();
                                toast(R.string.common_code_send_hint);
                                // The countdown starts only after the server reports success, not
                                // when the request is posted.
                                mCountdownView.start();
                            } else{
                                toast(data.getMessage());
                            }
                        }

                    });
        }else if (view == mCommitView) {
            if(mPhoneView.getText().toString().length() != 11){
                toast(R.string.common_phone_input_error);
                return;
            }
            // The expected length comes from the sms_code_length integer resource; for example, if
            // it is 6, a 5-character code is rejected here before any comparison.
            int codeMaxLength = getResources().getInteger(R.integer.sms_code_length);
            if (mCodeView.getText().toString().length() != codeMaxLength) {
                ToastUtils.show(R.string.common_code_error_hint);
                return;
            }

            // Passes only if the phone text is unchanged since the code was sent and the typed
            // code matches the server's string exactly.
            if (mPhoneView.getText().toString().equals(verificationCodePhone) && mCodeView.getText().toString().equals(verificationCodeFromServer)) {
                PasswordResetActivity.start(getActivity(), mPhoneView.getText().toString(), mCodeView.getText().toString());
                finish();
            } else {
                ToastUtils.show(R.string.common_code_error_hint);
            }
        }
    }
}
