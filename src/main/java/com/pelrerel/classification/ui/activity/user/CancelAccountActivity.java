/*
 * Runs the final step of account cancellation. The user enters a phone number, requests an SMS
 * code, then submits the phone, the code and the stored userId. A code request is sent only when
 * the number passes a simple mobile-number check, and it immediately starts a 60-second countdown
 * that drives the resend button's label and enabled state. A successful cancellation finishes
 * every activity and opens CancelAccountResultActivity.
 */
package com.pelrerel.classification.ui.activity.user;

import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.request.CancelAccountApi;
import com.pelrerel.classification.http.request.SendCancelSmsCodeApi;
import com.pelrerel.classification.http.response.LoginBean;
import com.pelrerel.classification.utils.util.CountDownTimerLiveData;

import java.util.Objects;

/**
 * 注销账号界面
 */
public class CancelAccountActivity extends MyActivity {

    private ClearEditText etPhoneNo;
    private ClearEditText etCode;
    private TextView tvChangeCode;

    /**
     * Taken from CountDownTimerLiveData.getInstance() in initData, the same way
     * ChangePhoneActivity takes it.
     */
    private CountDownTimerLiveData countDown;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_account;
    }


    @Override
    protected void initView() {
        etPhoneNo = findViewById(R.id.et_cancel_account_phone);
        etCode = findViewById(R.id.et_cancel_account_code);
        tvChangeCode = findViewById(R.id.tv_cancel_account_code);

    }

    @Override
    protected void initData() {
        countDown = CountDownTimerLiveData.getInstance();
        setOnClickListener(R.id.tv_cancel_account_code,R.id.tv_cancel_account_btn);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.tv_cancel_account_code:
                Editable text = etPhoneNo.getText();
                // Throws a NullPointerException right away if the field returns no Editable,
                // instead of failing later at toString.
                Objects.requireNonNull(text);
                if(!RegexUtils.isMobileSimple(text.toString())){
                    toast("请输入正确的手机号");
                    return;
                }else {
                    sendCode();
                    // The countdown starts as soon as the request is queued and does not wait for
                    // the server's reply. ChangePhoneActivity starts it only in the success
                    // callback.
                    countDown.startCountDownTimer(60);
                    // Each tick shows the remaining seconds and keeps the button disabled; for
                    // example, 42 becomes "42 s". At 0 the resend label returns and the button is
                    // enabled again. The observer is bound to this activity's lifecycle, and each
                    // accepted press adds another one.
                    countDown.observe(this, aLong -> {
                        tvChangeCode.setText(String.format("%s s", aLong));
                        tvChangeCode.setEnabled(false);
                        if (aLong == 0) {
                            tvChangeCode.setText("重新发送");
                            tvChangeCode.setEnabled(true);
                        }
                    });
                }
                break;
            case R.id.tv_cancel_account_btn:
                submit();
                break;
            default:
                break;
        }

    }

    /**
     * 发送验证码
     */
    private void sendCode(){
        EasyHttp.post(this)
                .api(new SendCancelSmsCodeApi().setPhone(Objects.requireNonNull(etPhoneNo.getText()).toString().trim()))
                .request(new HttpCallback<HttpDataBean<String>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<String> httpDataBean) {
                        // isSuccess is the server's own result flag in the response body. When it
                        // is false, the server's message is shown instead.
                        if(httpDataBean.isSuccess()){
                            toast("验证码发送成功");
                        }else{
                            toast(httpDataBean.getMessage());
                        }

                    }
                });
    }

    /**
     * Sends the trimmed phone, the userId saved through SPStaticUtils, and the code without
     * trimming. No local check is made that the code field is filled.
     */
    private void submit(){
        EasyHttp.post(this)
                .api(new CancelAccountApi()
                        .setPhone(Objects.requireNonNull(etPhoneNo.getText()).toString().trim())
                        .setUserId(SPStaticUtils.getString("userId"))
                        .setSmsCode(Objects.requireNonNull(etCode.getText()).toString()))
                .request(new HttpCallback<HttpDataBean<LoginBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<LoginBean> httpDataBean) {
                        if(httpDataBean.isSuccess()){
                            // All open activities are finished before the result screen is
                            // started, so the account screens are no longer on the back stack.
                            ActivityUtils.finishAllActivities();
                            startActivity(CancelAccountResultActivity.class);
                        } else {
                            toast(httpDataBean.getMessage());
                        }
                    }
                });
    }
}
