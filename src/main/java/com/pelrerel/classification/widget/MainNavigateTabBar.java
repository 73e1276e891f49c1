/*
 * A horizontal bar of tabs, each inflated with a title and an optional icon; clicking a tab
 * selects it by index. Selecting a tab hides the previous tab's fragment and shows the new one.
 * The first time, it creates the fragment through the FragmentFactory and adds it to the container
 * with the tab title as its tag. onRestoreInstanceState must run before addTab; the view's context
 * must be a FragmentActivity, since it is cast to one.
 */
package com.pelrerel.classification.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelrerel.classification.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部导航：每个 Tab 有图标和文字，选中时在 containerId 指定的容器里显示它的 Fragment
 * Fragment 为 null 的 Tab 只占位置，不能选中
 */
public class MainNavigateTabBar extends LinearLayout {

    private static final String KEY_CURRENT_TAG = "MainNavigateTabBar:currentTab";

    /**
     * Three parallel lists with one entry per tab in the order added; an index means the same tab
     * in all three.
     */
    private final List<Class<? extends Fragment>> mFragments = new ArrayList<>();
    private final List<TabParam> mParams = new ArrayList<>();
    private final List<View> mTabViews = new ArrayList<>();
    private final int mContainerId;
    /**
     * -1 means no tab is selected yet, so the first selection hides nothing.
     */
    private int mCurrentIndex = -1;
    /**
     * Defaults to 0, so the first tab is selected as it is added unless a saved index replaces
     * this.
     */
    private int mRestoreIndex;

    public MainNavigateTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MainNavigateTabBar);
        // 0 when the attribute is missing.
        mContainerId = array.getResourceId(R.styleable.MainNavigateTabBar_containerId, 0);
        array.recycle();
    }

    /** 加一个 Tab；它的序号等于恢复的（或第一个）序号时马上选中 */
    public void addTab(Class<? extends Fragment> fragment, TabParam param) {
        // The tab's index is its position when added, and the click listener below captures it.
        int index = mTabViews.size();
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.comui_tab_view, this, false);
        TextView titleView = tabView.findViewById(R.id.tab_title);
        titleView.setText(param.title);
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        tabView.setOnClickListener(v -> setCurrentSelectedTab(index));
        addView(tabView, params);
        mFragments.add(fragment);
        mParams.add(param);
        mTabViews.add(tabView);
        // Draws the tab unselected first; if it matches the restore index, the selection below
        // redraws it.
        showTab(index, false);
        // If this tab has no fragment, nothing is selected here, and later tabs have other indices
        // so they don't try again.
        if (index == mRestoreIndex) {
            setCurrentSelectedTab(index);
        }
    }

    private void showTab(int index, boolean selected) {
        View tabView = mTabViews.get(index);
        TabParam param = mParams.get(index);
        int icon = selected ? param.iconSelectedResId : param.iconResId;
        // An icon id of 0 leaves the current icon as it is.
        if (icon != 0) {
            ((ImageView) tabView.findViewById(R.id.tab_icon)).setImageResource(icon);
        }
        ((TextView) tabView.findViewById(R.id.tab_title)).setTextColor(
                ContextCompat.getColor(getContext(), selected ? R.color.theme_color : R.color.text999));
    }

    /** 选中一个 Tab 并显示它的 Fragment；没有 Fragment 的 Tab 不理会 */
    public void setCurrentSelectedTab(int index) {
        // Reselecting the current tab does nothing. An index outside the lists throws
        // IndexOutOfBoundsException.
        if (index == mCurrentIndex || mFragments.get(index) == null) {
            return;
        }
        FragmentManager manager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (mCurrentIndex >= 0) {
            showTab(mCurrentIndex, false);
            // Fragments are found by title, so each tab needs a distinct title; two tabs with one
            // title would share one fragment.
            Fragment current = manager.findFragmentByTag(mParams.get(mCurrentIndex).title);
            if (current != null) {
                transaction.hide(current);
            }
        }
        String tag = mParams.get(index).title;
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            // Created only when no fragment has this tag, so fragments the manager brings back
            // after recreation are reused rather than added twice.
            fragment = manager.getFragmentFactory().instantiate(getContext().getClassLoader(), mFragments.get(index).getName());
            transaction.add(mContainerId, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        // 事件总线在页面停止后也可能切换 Tab
        transaction.commitAllowingStateLoss();
        // Set right after the commit call, although the transaction runs later, because
        // commitAllowingStateLoss only schedules it.
        mCurrentIndex = index;
        showTab(index, true);
    }

    public TextView getTabTextView(int index) {
        // Changing this text later does not change the fragment tag, which stays the title in
        // TabParam.
        return mTabViews.get(index).findViewById(R.id.tab_title);
    }

    public void onSaveInstanceState(Bundle outState) {
        // Saves -1 if no tab was selected; after restore, that means no tab is selected as tabs
        // are added.
        outState.putInt(KEY_CURRENT_TAG, mCurrentIndex);
    }

    /** 在 addTab 之前调用；savedInstanceState 为 null 时选第一个 Tab */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // 0 is used when the key is missing.
            mRestoreIndex = savedInstanceState.getInt(KEY_CURRENT_TAG, 0);
        }
    }

    public static class TabParam {

        /**
         * With 0 here or in iconSelectedResId, showTab leaves the icon unchanged for that state.
         */
        public final int iconResId;
        public final int iconSelectedResId;
        /**
         * Also serves as the fragment tag.
         */
        public final String title;

        public TabParam(int iconResId, int iconSelectedResId, String title) {
            this.iconResId = iconResId;
            this.iconSelectedResId = iconSelectedResId;
            this.title = title;
        }
    }
}
