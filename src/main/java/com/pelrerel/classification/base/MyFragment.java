/*
 * Base for the app's fragments, typed by the MyActivity that hosts them. onAttach stores that
 * activity, and onCreateView inflates the layout and runs initView then initData before returning
 * the root. onResume reapplies the status bar when it is enabled. findViewById, getColor and
 * startActivity go through the stored root view and activity, so they work only after those
 * callbacks have run.
 */
package com.pelrerel.classification.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;

/**
 * 项目中 Fragment 的基类：布局、初始化顺序、所在的 Activity、状态栏、点击和吐司
 */
public abstract class MyFragment<A extends MyActivity> extends Fragment implements View.OnClickListener, OnHttpListener {

    private A mActivity;
    private View mRootView;
    private ImmersionBar mImmersionBar;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Because of erasure, this cast is checked at runtime only against MyActivity, the bound
        // of A.
        mActivity = (A) requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the Fragment adds the returned view itself.
        // mRootView is set before initView, so findViewById already works there.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        initData();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume rather than once, so the bar is set again each time the fragment
        // comes back to the front.
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public A getAttachActivity() {
        return mActivity;
    }

    /**
     * Off by default, unlike MyActivity, so a fragment changes the status bar only if it opts in.
     */
    public boolean isStatusBarEnabled() {
        return false;
    }

    public ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
        }
        return mImmersionBar;
    }

    /**
     * Searches only inside this fragment's root view, so it needs onCreateView to have run first.
     */
    public <V extends View> V findViewById(@IdRes int id) {
        return mRootView.findViewById(id);
    }

    public int getColor(@ColorRes int id) {
        // Resolves the color through ContextCompat using the stored activity as the context.
        return ContextCompat.getColor(mActivity, id);
    }

    public void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {}

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(mActivity, clazz));
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    @Override
    public void onSucceed(Object result) {}

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }
}
