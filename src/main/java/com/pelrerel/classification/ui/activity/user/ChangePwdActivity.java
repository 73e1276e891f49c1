/*
 * Sets or changes the account password. initData decides from Common.currentExpressPwd whether a
 * password already exists: when it is empty, the original-password field is hidden and the title
 * switches to setting a password. modify() then validates the inputs according to that field's
 * visibility and posts the login name with the old and new passwords. On success it stores the new
 * password in Common and through SPStaticUtils before closing.
 */
package com.pelrerel.classification.ui.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.request.UpdateUserPwdApi;
import com.pelrerel.classification.http.response.LoginBean;
import com.pelrerel.classification.utils.aop.SingleClick;

/**
 * 修改密码界面
 */
public class ChangePwdActivity extends MyActivity {

    private TitleBar titleBar;
    private EditText etOriginPWD;
    private EditText etNewPWD;
    private EditText etPWDAgain;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        etOriginPWD = findViewById(R.id.pet_origin_pwd);
        etNewPWD = findViewById(R.id.pet_new_pwd);
        etPWDAgain = findViewById(R.id.pet_new_pwd_again);


        setOnClickListener(R.id.tv_modify);
    }

    @Override
    protected void initData() {
        if(Common.currentExpressPwd.equals("")){
            etOriginPWD.setVisibility(View.GONE);
            titleBar.setTitle("设置密码");
        }else{
            etOriginPWD.setVisibility(View.VISIBLE);
            titleBar.setTitle("修改密码");
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_modify){
           modify();
        }
    }

    /**
     * 确认修改密码
     */
    private void modify(){
        String newPwd = etNewPWD.getText().toString().trim();
        String newPwdAgain = etPWDAgain.getText().toString().trim();
        String originPwd = etOriginPWD.getText().toString().trim();

        // The field's visibility selects the mode. initData hides it only when no password is
        // stored, so this check and Common.currentExpressPwd must stay in step.
        if(etOriginPWD.getVisibility() == View.GONE){ //未设置账号密码
            if(TextUtils.isEmpty(newPwd)){
                toast("请输入新密码");
                return;
            }
            if(TextUtils.isEmpty(newPwdAgain)){
                toast("请再次输入新密码");
                return;
            }
            if(!TextUtils.equals(newPwd,newPwdAgain)){
                toast("两次输入的密码不一致");
                return;
            }
        }else{ //设置过密码
            if(TextUtils.isEmpty(originPwd)){
                toast("请输入原始密码");
                return;
            }
            // The old password is compared locally with Common.currentExpressPwd before any
            // request is made, so a mismatch stops here without contacting the server.
            if(!originPwd.equals(Common.currentExpressPwd)){
                toast("原始密码不正确，请重新输入");
                return;
            }
            if(TextUtils.isEmpty(newPwd)){
                toast("请输入新密码");
                return;
            }
            if(TextUtils.isEmpty(newPwdAgain)){
                toast("请再次输入新密码");
                return;
            }
            if(!TextUtils.equals(newPwd,newPwdAgain)){
                toast("两次输入的密码不一致");
                return;
            }
        }
        // In set mode, originPwd comes from the hidden field and is still sent as the old
        // password. In both modes newPwd has already been checked to be non-empty and equal to the
        // repeat.
        EasyHttp.post(this)
                .api(new UpdateUserPwdApi()
                .setPhone(Common.currentLoginName)
                .setOldPwd(originPwd)
                .setNewPwd(newPwd)
                )
                .request(new HttpCallback<HttpDataBean<LoginBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<LoginBean> httpDataBean) {
                        if (httpDataBean.isSuccess()){
                            // Updating Common lets AccountAndSecurityActivity show the password as
                            // set on its next onResume. The value is also saved under the
                            // "expressPwd" key.
                            Common.currentExpressPwd = etPWDAgain.getText().toString();
                            SPStaticUtils.put("expressPwd", Common.currentExpressPwd);
                            toast(httpDataBean.getMessage());
                            finish();
                        }else{
                            toast(httpDataBean.getMessage());
                        }
                    }
                });
    }
}
