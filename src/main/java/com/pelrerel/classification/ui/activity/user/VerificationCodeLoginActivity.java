/*
 * Second step of SMS login: shows the number the code was sent to, takes a six-character code and
 * exchanges phone plus code for a session. A resend countdown lives in the shared counter
 * Common.countDownTime and runs on timers in MyApplication; this screen starts the timer when the
 * counter is 60 and redraws its label on each "countDown" MessageEvent from EventBus, which it
 * listens to between onStart and onDestroy. The label text also acts as state: a tap asks for a
 * new code only when it reads 重新发送. A successful login saves the token and user fields in Common
 * and in SharedPreferences, then opens HomeActivity; leaving by the back arrow or the back key
 * returns the phone to the caller instead.
 */
package com.pelrerel.classification.ui.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.base.MyApplication;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.model.MessageEvent;
import com.pelrerel.classification.http.request.LoginApi;
import com.pelrerel.classification.http.request.SendSmsCodeApi;
import com.pelrerel.classification.http.response.LoginBean;
import com.pelrerel.classification.ui.activity.system.HomeActivity;
import com.pelrerel.classification.utils.aop.SingleClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  手机验证码登录
 */
public class VerificationCodeLoginActivity extends MyActivity {

    private TitleBar mTitleBar;
    private TextView mReceivePhone;        //接收验证码的号码
    private EditText mVerificationCode;     //验证码
    private TextView mCountDown;   //倒计时
    private TextView mLogin;      //登录提交

    /**
     * Taken from the "phone" intent extra; shown in the header, sent with both requests and handed
     * back to the caller on exit.
     */
    private String phone;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_code_login;
    }

    @Override
    protected void initView() {
        phone = getIntent().getStringExtra("phone");

        mReceivePhone = findViewById(R.id.tv_receive_phone);
        mVerificationCode = findViewById(R.id.et_verification_code);
        mCountDown = findViewById(R.id.tv_count_down);
        mLogin = findViewById(R.id.tv_login);
        mTitleBar=findViewById(R.id.title_bar);

        //检测是否输入六位验证码
        mVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This only changes how the button looks, and login() checks the length again.
                // Typing 5 characters keeps the dim background, the sixth switches to the light
                // one, and a seventh dims it again.
                if (s.toString().length() != 6) {
                    mLogin.setBackgroundResource(R.drawable.bg_userloginactivity_tvgetcode);
                } else {
                    mLogin.setBackgroundResource(R.drawable.bg_userloginactivity_tvgetcode_light);
                }
            }
        });

        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("phone", phone);
                // Result code -2 carries the phone back, the same as the back-key path in
                // onKeyDown, so the caller gets the number whichever way the user leaves.
                setResult(-2, intent);
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

        // At 60 the shared timer is started here. At 0 an earlier countdown has run out, so the
        // label is set to resend. Any other value leaves the label to refreshCountDown.
        if (Common.countDownTime==60){
            MyApplication.getInstance().startVerificationCodeTimer();
        }else if (Common.countDownTime==0){
            mCountDown.setText("重新发送");
            mCountDown.setTextColor(Color.parseColor("#1a1a1a"));
        }


        setOnClickListener(R.id.tv_login, R.id.tv_count_down);

    }

    @Override
    protected void initData() {
        mReceivePhone.setText("验证码已通过短信发送至"+phone);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_count_down:
                // During the countdown the label shows digits, so taps do nothing until it reads
                // 重新发送.
                if (mCountDown.getText().toString().equals("重新发送")){
                    sendCode();
                }
                break;
            case R.id.tv_login:         //登录
                login();
                break;
        }
    }

    private void sendCode() {

        EasyHttp.post(this)
                .api(new SendSmsCodeApi().setPhone(phone))
                .request(new HttpCallback<HttpDataBean<String>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<String> data) {
                        if (data.isSuccess()) {
                            // Both counters go back to 60 and both timers restart. The label then
                            // leaves 重新发送 on the next countDown event, which blocks further resend
                            // taps until it returns.
                            Common.countDownTime = 60;
                            MyApplication.getInstance().startVerificationCodeTimer();
                            Common.phoneLoginDownTime = 60;
                            MyApplication.getInstance().startPhoneLoginTimer();
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:         //返回键
                Intent intent = new Intent();
                intent.putExtra("phone", phone);
                setResult(-2, intent);
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void login() {
        // Any length other than 6 is rejected before a request is made.
        if (mVerificationCode.getText().toString().length() != 6) {
            toast("验证码有误");
            return;
        }
        EasyHttp.post(this)
                .api(new LoginApi()
                        .setPhone(phone)
                        .setLoginType("1")
                        .setSmsCode(mVerificationCode.getText().toString()))
                .request(new HttpCallback<HttpDataBean<LoginBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<LoginBean> data) {
                        if (data.isSuccess()) {
                            LoginBean loginBean = data.getObject();
                            String token = loginBean.token;
                            String userId = loginBean.id + "";
                            String loginName = loginBean.loginName;
                            String realName = loginBean.realName;
                            String expressPwd = loginBean.expressPwd;
                            String userNumber=loginBean.userNumber;
                            // The session goes into Common for use in this process and into
                            // SharedPreferences through SPStaticUtils so it lasts across restarts.
                            Common.token = token;
                            Common.currentUserId = userId;
                            Common.currentLoginName = loginName;
                            Common.currentRealName=realName;
                            Common.currentExpressPwd=expressPwd;
                            Common.currentUserNumber=userNumber;

                            SPStaticUtils.put("token", token);
                            SPStaticUtils.put("userId", userId);
                            SPStaticUtils.put("loginName", loginName);
                            SPStaticUtils.put("realName",realName);
                            SPStaticUtils.put("expressPwd",expressPwd);
                            SPStaticUtils.put("userNumber",userNumber);
                            startActivity(HomeActivity.class);
                            // Finishing removes this screen, so pressing back on the home screen
                            // does not return to code entry.
                            finish();
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }


    /**
     * Runs on the main thread because it changes views. Events with any other message are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCountDown(MessageEvent event) {
        if (event.getMsg().equals("countDown")){
            if (Common.countDownTime==0){
                mCountDown.setText("重新发送");
                mCountDown.setTextColor(Color.parseColor("#1a1a1a"));
                // Once the counter reaches 0 the timer is stopped and the dark 重新发送 label turns
                // resending back on.
                MyApplication.getInstance().stopVerificationCodeTimer();
            }else{
                mCountDown.setText(Common.countDownTime+"");
                mCountDown.setTextColor(getResources().getColor(R.color.text999));
            }
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check stops a later onStart, after a stop and restart, from registering
        // twice, which EventBus rejects with an exception. Registration lasts until onDestroy, so
        // countdown events still arrive while the screen is in the background.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
