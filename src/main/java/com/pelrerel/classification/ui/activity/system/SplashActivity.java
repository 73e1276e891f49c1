/*
 * Launch screen that gates entry on a stored agreement flag, then shows a server-configured image
 * or video with a skip countdown before opening HomeActivity. initData either shows the
 * non-cancelable agreement dialog, whose accept button stores the flag and calls getSplashAd, or
 * calls getSplashAd directly. getSplashAd picks the image, video or default display from the
 * response and starts a CountDownTimer whose onFinish calls initEnter. The skip button cancels
 * that timer and calls initEnter itself. initEnter copies saved login values into Common's static
 * fields, starts HomeActivity and finishes this screen.
 */
package com.pelrerel.classification.ui.activity.system;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPStaticUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.roundview.RoundTextView;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.glide.GlideApp;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.request.SplashAdApi;
import com.pelrerel.classification.http.response.SplashBean;

public final class SplashActivity extends MyActivity {

    private ImageView mSplashImage;
    private RoundTextView tvSkip;
    private ConstraintLayout constraintLayout;
    private AppCompatTextView tvBottom;
    private VideoView videoView;
    /**
     * Shared by every branch of getSplashAd, the skip button and onDestroy; it stays null until a
     * response or failure arrives, which is why both cancel sites check it first.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        mSplashImage = findViewById(R.id.iv_splash_bg);
        tvSkip = findViewById(R.id.rtv_skip);
        constraintLayout = findViewById(R.id.cl_image);
        videoView = findViewById(R.id.video_view);
    }

    @Override
    protected void initData() {
        // Only a stored value of exactly 1 counts as accepted; any other value, including the
        // result when the key was never written, shows the agreement dialog and holds back the ad
        // request until the user accepts.
        int agreementStatus = SPStaticUtils.getInt("agreement");
        if (agreementStatus != 1) {
            BaseDialog.Builder builder = new BaseDialog.Builder<>(this)
                    .setContentView(R.layout.agreement_dialog);
            // The bottom text view must be fetched before initSpan runs, because initSpan writes
            // into tvBottom; LinkMovementMethod is what lets the ClickableSpans set there react to
            // taps.
            tvBottom = (AppCompatTextView) builder.findViewById(R.id.tv_splash_dialog_content_bottom);
            tvBottom.setMovementMethod(LinkMovementMethod.getInstance());
            initSpan();
            // The dialog cannot be dismissed by back or outside taps, so the user must pick a
            // button: accepting persists 1 under "agreement" so later launches skip the dialog,
            // then fetches the splash ad; closing finishes the activity without entering the app.
            builder.setAnimStyle(BaseDialog.ANIM_SCALE)
                    .setCancelable(false)
                    .setOnClickListener(R.id.tv_agreement, (baseDialog, v) -> {
                        SPStaticUtils.put("agreement", 1);
                        baseDialog.dismiss();
                        getSplashAd();
                    }).setOnClickListener(R.id.tv_agreement_close, (baseDialog, v) -> {
                        SplashActivity.this.finish();
                    })
                    .show();

        } else {
            getSplashAd();
        }
        // Cancelling first stops the timer's onFinish from calling initEnter a second time after
        // this click already did; before any timer exists the field is null and the click goes
        // straight to initEnter.
        tvSkip.setOnClickListener(v -> {
            if(countDownTimer != null){
                countDownTimer.cancel();
            }
            initEnter();
        });
    }

    /**
     * 获取开屏广告信息
     */
    private void getSplashAd() {
        // Fetches the splash configuration and, on a successful response or on failure, starts one
        // countdown that ends in initEnter.
        EasyHttp.post(SplashActivity.this)
                .api(new SplashAdApi())
                .request(new HttpCallback<HttpDataBean<SplashBean>>(SplashActivity.this) {
                    @Override
                    public void onSucceed(HttpDataBean<SplashBean> data) {
                        if (data.isSuccess()) {
                            SplashBean splashBean = data.getObject();
                            int countdown;
                            // flag selects the display: null falls back to the default image with
                            // a fixed 3 s, 0 loads filePath as an image, and any other value plays
                            // it as a video; both media paths build the address by prefixing
                            // Common.URL_9030 to filePath.
                            if (splashBean.flag != null) {
                                if (splashBean.flag == 0) {
                                    //图片
                                    constraintLayout.setVisibility(View.VISIBLE);
                                    videoView.setVisibility(View.GONE);
                                    GlideApp.with(SplashActivity.this)
                                            .load(Common.URL_9030 + splashBean.filePath)
                                            .into(mSplashImage);
                                } else {
                                    //视频
                                    constraintLayout.setVisibility(View.GONE);
                                    videoView.setVideoPath(Common.URL_9030 + splashBean.filePath);
                                    videoView.start();
                                }
                                // countdown arrives as a string. A null or non-numeric value
                                // falls back to the default 3 s.
                                try {
                                    countdown = Integer.parseInt(splashBean.countdown);
                                } catch (NumberFormatException e) {
                                    countdown = 3;
                                }
                                // The long cast happens before multiplying, so a large countdown
                                // cannot overflow int arithmetic; for example "5" gives 5000 ms in
                                // total with a tick every 1000 ms, and onFinish then calls
                                // initEnter.
                                countDownTimer = new CountDownTimer(((long) countdown) * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Integer division truncates the remaining milliseconds,
                                        // so 2,980 ms left shows as 2 seconds on the skip button.
                                        tvSkip.setText(String.format("跳过：%ss", millisUntilFinished / 1000));
                                    }

                                    @Override
                                    public void onFinish() {
                                        initEnter();
                                    }
                                }.start();
                            } else {
                                //默认图片
                                constraintLayout.setVisibility(View.VISIBLE);
                                // Uses the same fixed 3 s as the failure path; nothing is loaded
                                // into mSplashImage here, so it shows what the layout already
                                // holds.
                                tvSkip.setVisibility(View.VISIBLE);
                                countdown = 3;
                                countDownTimer = new CountDownTimer(((long) countdown) * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        tvSkip.setText(String.format("跳过：%ss", millisUntilFinished / 1000));
                                    }

                                    @Override
                                    public void onFinish() {
                                        initEnter();
                                    }
                                }.start();
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The base callback handles the error first; the screen then shows the
                        // image container with the video hidden and runs a fixed 3 s countdown, so
                        // a network failure still reaches initEnter.
                        super.onFail(e);
                        constraintLayout.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.GONE);
                        tvSkip.setVisibility(View.VISIBLE);
                        countDownTimer = new CountDownTimer(3_000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                tvSkip.setText(String.format("跳过：%ss", millisUntilFinished / 1000));
                            }

                            @Override
                            public void onFinish() {
                                initEnter();
                            }
                        }.start();
                    }
                });
    }

    /**
     * 使这个界面永远不能回退
     */
    @Override
    public void onBackPressed() {}

    /**
     * 屏蔽滑动返回
     */
    @Override
    public boolean isSwipeEnable() {
        return false;
    }

    /**
     * 全屏显示
     */
    @NonNull
    @Override
    protected ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                // 隐藏状态栏
                .hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a pending onFinish from calling initEnter after the activity is
        // gone, and stopping playback ends the video started in getSplashAd.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        if (videoView != null && videoView.isPlaying()){
            videoView.stopPlayback();
        }
    }

    /**
     * 读取已保存的登录信息并进入首页
     */
    private void initEnter() {
        // The saved values are copied into Common's static fields before HomeActivity starts, so
        // the next screen finds them already set; finish() then removes the splash from the back
        // stack.
        String token = SPStaticUtils.getString("token");
        String loginName = SPStaticUtils.getString("loginName");
        String realName = SPStaticUtils.getString("realName");
        String expressPwd = SPStaticUtils.getString("expressPwd");
        String userNumber = SPStaticUtils.getString("userNumber");

        Common.token = token;
        Common.currentLoginName = loginName;
        Common.currentRealName = realName;
        Common.currentExpressPwd = expressPwd;
        Common.currentUserNumber = userNumber;

        startActivity(HomeActivity.class);
        finish();
    }

    /**
     * 设置协议弹窗中用户服务协议与隐私政策的可点击文字
     */
    private void initSpan() {
        // The spans use fixed character offsets into this string resource: characters 4 to 11
        // carry the service-agreement link and 13 to 18 the privacy link (end index exclusive), so
        // changing the text of splash_dialog_content_part2 means moving these offsets too.
        String strSpan = getString(R.string.splash_dialog_content_part2);
        SpannableString spannableString = new SpannableString(strSpan);
        int linkColor = ContextCompat.getColor(this, R.color.button_blue);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(linkColor);
        //用户服务
        spannableString.setSpan(foregroundColorSpan, 4, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The integer extra "webURL" is a page code that UserAgreementActivity maps to a
                // page under Common.URL_9030; this span sends code 1 and the privacy span below
                // sends code 2.
                startActivity(new Intent(SplashActivity.this,UserAgreementActivity.class).
                        putExtra("webTitle", "用户服务协议").
                        putExtra("webURL", 1));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the default ClickableSpan drawing except the underline, which is turned
                // off so the link looks like plain colored text.
                ds.setUnderlineText(false);
            }
        };
        // Applied over the same 4 to 12 range as the color span so the tappable area matches the
        // colored text.
        spannableString.setSpan(clickableSpan, 4, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(linkColor), 13, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(SplashActivity.this,UserAgreementActivity.class).
                        putExtra("webTitle", "隐私政策").
                        putExtra("webURL", 2));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(privacyClickableSpan, 13, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvBottom.setText(spannableString);
    }
}
