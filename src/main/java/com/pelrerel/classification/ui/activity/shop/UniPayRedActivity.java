/*
 * Shows the user's red packets in three tabs, one per status, each backed by a UniPayRedFragment
 * created with its status code and tab index. The fragments report their totals back over EventBus
 * as UniPayRedEvent, and notifyTitle rewrites the matching tab title. The activity registers in
 * onStart and unregisters only in onDestroy, so it keeps receiving events while stopped.
 */
package com.pelrerel.classification.ui.activity.shop;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.base.MyFragment;
import com.pelrerel.classification.http.model.UniPayRedEvent;
import com.pelrerel.classification.ui.fragment.shop.UniPayRedFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的红包：每种红包状态一页，标题后面显示数量
 */
public class UniPayRedActivity extends MyActivity {

    /**
     * redType as UniPayRedAdapter shows it: 2 usable, 1 requested, 3 denied; one tab each, in
     * this order.
     */
    private static final String[] RED_TYPES = {"2", "1", "3"};
    /**
     * Titles line up by index with RED_TYPES and with the position a page reports, so both arrays
     * must keep the same length and order.
     */
    private static final String[] TITLES = {"未使用", "审核中", "未通过"};

    private TabLayout mTabLayout;
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uni_pay_red;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(true).init();
        mTabLayout = findViewById(R.id.tl_home_tab);
        ViewPager viewPager = findViewById(R.id.vp_show_red);
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        viewPager.setAdapter(mPagerAdapter);
        // 所有页面同时加载，每个标题都能及时带上数量
        viewPager.setOffscreenPageLimit(RED_TYPES.length - 1);
        mTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
        for (int i = 0; i < RED_TYPES.length; i++) {
            // The index passed to the fragment comes back as the event's position and is used
            // directly as a tab index.
            mPagerAdapter.addFragment(UniPayRedFragment.newInstance(RED_TYPES[i], i), TITLES[i]);
        }
        mPagerAdapter.notifyDataSetChanged();
    }

    /**
     * A page posts its total when its first page loads, e.g. position 0 with 3 gives "未使用(3)".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyTitle(UniPayRedEvent event) {
        // Events with any other message are ignored; message must be non-null, because equals is
        // called on it.
        if (event.message.equals("notifyTitle")) {
            // position must be 0 to 2 for getTabAt to find a tab, and a count of 0 still shows as
            // "(0)".
            mTabLayout.getTabAt(event.position).setText(TITLES[event.position] + "(" + event.count + ")");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check makes repeated onStart calls harmless, since EventBus throws when
        // the same subscriber registers twice.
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
