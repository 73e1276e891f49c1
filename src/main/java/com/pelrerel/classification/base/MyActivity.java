/*
 * Base for the app's activities. onCreate sets the layout, applies the status bar, wires the first
 * TitleBar found in the view tree to go back, and then calls initView and initData in that order.
 * Subclasses supply the layout id and the two init steps, and they override the empty onClick and
 * onSucceed defaults; failed requests show the exception message as a toast. Clicks registered
 * through setOnClickListener all go to the activity's own onClick. postDelayed runs work on one
 * main-thread Handler that every activity shares.
 */
package com.pelrerel.classification.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;

/**
 * 项目中 Activity 的基类：布局、初始化顺序、状态栏、点击、吐司和请求的默认回调
 */
public abstract class MyActivity extends AppCompatActivity implements View.OnClickListener, OnHttpListener {

    /**
     * Static, so every activity shares this main-looper Handler. Nothing in this class removes its
     * posts when an activity finishes.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 or less skips setContentView, so no content view is set here.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        if (isStatusBarEnabled()) {
            // The bar comes from getStatusBarConfig, so a subclass that overrides
            // createStatusBarConfig changes what init applies.
            getStatusBarConfig().init();
        }
        // This search starts from the content root after setContentView, so the layout's views
        // already exist. Only the first TitleBar in depth-first child order gets the default
        // listener.
        TitleBar titleBar = findTitleBar(findViewById(android.R.id.content));
        if (titleBar != null) {
            // 标题栏的返回默认回到上一页，页面自己设置的监听会替换它
            titleBar.setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(View v) {
                    onBackPressed();
                }

                @Override
                public void onTitleClick(View v) {}

                @Override
                public void onRightClick(View v) {}
            });
        }
        // initView runs before initData, and both run after the title bar listener is set, so
        // either of them may replace that listener.
        initView();
        initData();
    }

    /**
     * Pre-order depth-first search: it returns the view itself if it is a TitleBar, otherwise the
     * first match among its children by index, or null when there is none.
     */
    private static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TitleBar titleBar = findTitleBar(((ViewGroup) view).getChildAt(i));
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Defaults to true, so every activity gets the ImmersionBar setup in onCreate unless it
     * overrides this.
     */
    public boolean isStatusBarEnabled() {
        return true;
    }

    public boolean isSwipeEnable() {
        return true;
    }

    @NonNull
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this);
    }

    /**
     * Created on the first call and reused after that, so every caller configures the same
     * ImmersionBar instance.
     */
    public ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Each id must name a view in the current content, because findViewById's result is used
     * without a check.
     */
    public void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {}

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * Returns Handler.postDelayed's result. The runnable runs on the main thread after
     * delayMillis, even if this activity has finished by then.
     */
    public boolean postDelayed(Runnable r, long delayMillis) {
        return HANDLER.postDelayed(r, delayMillis);
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public void toast(@StringRes int id) {
        ToastUtils.show(id);
    }

    @Override
    public void onSucceed(Object result) {}

    /**
     * Default for failed requests: it shows the exception's message as a toast. Subclasses
     * override it to handle errors their own way.
     */
    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }
}
