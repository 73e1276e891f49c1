/*
 * Changes the account's phone number using an SMS code. The send button checks the number with a
 * simple mobile regex and posts the code request. Only on a successful reply does it start a
 * 60-second countdown on CountDownTimerLiveData. Submit posts the phone, the code and the stored
 * userId, and after success waits two seconds before requesting user info again.
 */
package com.pelrerel.classification.ui.activity.user;

import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.request.ChangePhoneNoApi;
import com.pelrerel.classification.http.request.GetUserInfoApi;
import com.pelrerel.classification.http.request.SendChangePhoneSmsCodeApi;
import com.pelrerel.classification.http.response.LoginBean;
import com.pelrerel.classification.http.response.UserInfoBean;
import com.pelrerel.classification.utils.helper.InputTextHelper;
import com.pelrerel.classification.utils.util.CountDownTimerLiveData;

import java.util.Objects;

/**
 * 修改手机号验证码界面
 */
public class ChangePhoneActivity extends MyActivity {

    private ClearEditText etPhoneNo;
    private ClearEditText etCode;
    private TextView tvChangeCode;
    private TextView tvChangeBtn;



    private CountDownTimerLiveData countDown;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }


    @Override
    protected void initView() {
        etPhoneNo = findViewById(R.id.et_change_phone);
        etCode = findViewById(R.id.et_change_code);
        tvChangeCode = findViewById(R.id.tv_change_code);
        tvChangeBtn = findViewById(R.id.tv_change_btn);

    }

    @Override
    protected void initData() {
        countDown = CountDownTimerLiveData.getInstance();
        setOnClickListener(R.id.tv_change_code,R.id.tv_change_btn);
        // Registers both input fields with tvChangeBtn as the main view through InputTextHelper.
        InputTextHelper.with(this)
                .addView(etPhoneNo)
                .addView(etCode)
                .setMain(tvChangeBtn).build();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.tv_change_code:
                Editable text = etPhoneNo.getText();
                // Throws a NullPointerException right away if the field returns no Editable,
                // instead of failing later at toString.
                Objects.requireNonNull(text);
                if(!RegexUtils.isMobileSimple(text.toString())){
                    toast("请输入正确的手机号");
                    return;
                }else{
                    sendCode();
                }
                break;
            case R.id.tv_change_btn:
                submit();
                break;
            default:
                break;
        }

    }

    /**
     * 开启倒计时
     */
    private void startCountTime(){
        // Each call restarts the 60-second countdown and adds another lifecycle-bound observer.
        // The observer writes, for example, "59 s" and disables the button, then at 0 restores the
        // resend text and enables it again.
        countDown.startCountDownTimer(60);
        countDown.observe(ChangePhoneActivity.this, aLong -> {

            tvChangeCode.setText(String.format("%s s", aLong));
            tvChangeCode.setEnabled(false);
            if (aLong == 0) {
                tvChangeCode.setText("重新发送");
                tvChangeCode.setEnabled(true);
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendCode(){
        EasyHttp.post(this)
                .api(new SendChangePhoneSmsCodeApi().setPhone(Objects.requireNonNull(etPhoneNo.getText()).toString().trim()))
                .request(new HttpCallback<HttpDataBean<String>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<String> httpDataBean) {
                        // The countdown starts only after the server confirms the send, so after a
                        // rejected request the button stays enabled for another try.
                        if(httpDataBean.isSuccess()){
                            toast("验证码发送成功");
                            startCountTime();
                        }else{
                            toast(httpDataBean.getMessage());
                        }

                    }
                });
    }

    /**
     * 提交
     */
    private void submit(){
        // The phone is trimmed but the code is sent as typed. The userId comes from SPStaticUtils.
        EasyHttp.post(this)
                .api(new ChangePhoneNoApi()
                        .setPhone(Objects.requireNonNull(etPhoneNo.getText()).toString().trim())
                        .setUserId(SPStaticUtils.getString("userId"))
                        .setSmsCode(Objects.requireNonNull(etCode.getText()).toString()))
                .request(new HttpCallback<HttpDataBean<LoginBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<LoginBean> httpDataBean) {
                        // Only a successful reply is handled here; an unsuccessful one shows no
                        // message from this callback.
                        if(httpDataBean.isSuccess()){
                            toast("手机号更改成功");
                            // Delays the user-info request by 2000 ms. new Handler() binds to the
                            // looper of the thread running this callback.
                            new Handler().postDelayed(ChangePhoneActivity.this::getUserInfo, 2000);
                        }
                    }
                });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Fetches user info for the stored userId. A successful reply is not read here; only a
        // failure message is shown.
        EasyHttp.post(this)
                .api(new GetUserInfoApi().setUserId(SPStaticUtils.getString("userId")))
                .request(new HttpCallback<HttpDataBean<UserInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<UserInfoBean> userInfoBeanHttpDataBean) {
                        if(!userInfoBeanHttpDataBean.isSuccess()){
                            toast(userInfoBeanHttpDataBean.getMessage());
                        }

                    }
                });

    }

}
