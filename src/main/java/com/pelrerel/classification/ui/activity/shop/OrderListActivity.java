/*
 * Hosts order lists in a ViewPager, one OrderListFragment per status filter, with a TabLayout
 * bound to the pager. initView sets up the pager, adapter and tab styling. initData then adds four
 * fragments, "all", "1", "3" and "16", the codes OrderDetailActivity maps to a status, and selects
 * the tab given by the "selectPoint" extra.
 */
package com.pelrerel.classification.ui.activity.shop;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.base.MyFragment;
import com.pelrerel.classification.http.response.OrderListTitleBean;
import com.pelrerel.classification.ui.fragment.community.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城订单（列表）
 */
public class OrderListActivity extends MyActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    private int whichSelect;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initView() {
        // Defaults to 0, the "all" tab; valid values are 0 to 3, matching the four tabs added in
        // initData.
        whichSelect = getIntent().getIntExtra("selectPoint",0);
        getStatusBarConfig().statusBarDarkFont(true).init();
        mTabLayout = findViewById(R.id.tl_home_tab);
        mViewPager = findViewById(R.id.vp_home_pager);
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // A zero-height indicator hides the underline, so the selected tab is marked only by its
        // enlarged custom view.
        mTabLayout.setSelectedTabIndicatorHeight(0);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection inflates a fresh 18sp TextView as the tab's custom view, and
                // unselecting drops it so the tab returns to its default look.
                TextView textView = (TextView) LayoutInflater.from(OrderListActivity.this).inflate(R.layout.title_text_layout, null);
                textView.setTextSize(18);
                textView.setText(tab.getText());
                tab.setCustomView(textView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initData() {
        List<OrderListTitleBean> list = new ArrayList<>();
        // An empty type string makes the first fragment list orders of every status.
        list.add(new OrderListTitleBean("全部", ""));
        list.add(new OrderListTitleBean("待收货", "1"));
        list.add(new OrderListTitleBean("已完成", "3"));
        list.add(new OrderListTitleBean("已取消", "16"));
        for (int i = 0; i < list.size(); i++) {
            mPagerAdapter.addFragment(OrderListFragment.newInstance(list.get(i).orderType), list.get(i).name);
        }
        mPagerAdapter.notifyDataSetChanged();
        // The tabs exist only after the adapter is filled and notified, so selection must come
        // last; this moves the pager to the requested filter.
        mTabLayout.getTabAt(whichSelect).select();
    }


}
