/*
 * Shows goods grouped by type as swipeable tabs. initView connects an empty fragment adapter to
 * the ViewPager and TabLayout, then asks for the first page of up to 20 goods types. When the
 * reply succeeds, one ProductListFragment per type is added, titled with the type name, and the
 * tab at the index from the whichSelect extra is selected. initData adds a listener that swaps the
 * selected tab's title for a larger text view and removes it when the tab loses selection.
 */
package com.pelrerel.classification.ui.adapter.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.base.MyFragment;
import com.pelrerel.classification.http.model.HttpListDataBean;
import com.pelrerel.classification.http.request.QueryGoodsTypeListApi;
import com.pelrerel.classification.http.response.GoodsTypeBean;
import com.pelrerel.classification.ui.fragment.shop.ProductListFragment;
import com.pelrerel.classification.utils.aop.SingleClick;

import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends MyActivity {

    List<GoodsTypeBean> goodsTypeBeanList = new ArrayList<>();

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private BaseFragmentAdapter<MyFragment> mPagerAdapter;
    int     whichSelect ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected void initView() {
        // The index defaults to 0. An index outside the types returned selects no tab, because
        // getTabAt gives null for it.
        whichSelect = getIntent().getIntExtra("whichSelect",0);
        getStatusBarConfig().statusBarDarkFont(true).init();
        mTabLayout = findViewById(R.id.tl_home_tab);
        mViewPager = findViewById(R.id.vp_home_pager);

        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // A zero-height indicator hides the underline, so the selected tab is shown only by the
        // larger text the listener sets.
        mTabLayout.setSelectedTabIndicatorHeight(0);
        getGoodsTypeList();
    }

    private void getGoodsTypeList() {
         EasyHttp.post(this)
                     .api(new QueryGoodsTypeListApi()
                                   .setCurrentPage("1")
                                   .setPageSize("20"))
                     .request(new HttpCallback<HttpListDataBean<GoodsTypeBean>>(this) {
                         @Override
                         public void onSucceed(HttpListDataBean<GoodsTypeBean> data) {
                             if (data.isSuccess()) {
                                 // Fragments are added in list order, so tab i always matches
                                 // goodsTypeBeanList.get(i).
                                 goodsTypeBeanList = data.getObject().getList();
                                 //创建ViewPager选项卡
                                 for (int i = 0; i < goodsTypeBeanList.size(); i++) {
                                     mPagerAdapter.addFragment(ProductListFragment.newInstance(goodsTypeBeanList.get(i).getGoodsTypeId()), goodsTypeBeanList.get(i).getGoodsTypeName());
                                 }
                                 // This rebuilds the tabs from the new page titles before getTabAt
                                 // looks them up. With three types and whichSelect 2, the third
                                 // tab is selected.
                                 mPagerAdapter.notifyDataSetChanged();
                                 TabLayout.Tab tab = mTabLayout.getTabAt(whichSelect);
                                 if (tab != null) {
                                     tab.select();
                                 }
                             } else {
                                     toast(data.getMessage());
                             }
                         }
                     });

    }

    @Override
    protected void initData() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选中的选项卡用大号字体显示
                TextView textView = (TextView) LayoutInflater.from(GoodsListActivity.this)
                        .inflate(R.layout.title_text_layout, null);
                // The size is in sp, the TextView default unit.
                textView.setTextSize(20);
                textView.setText(tab.getText());
                tab.setCustomView(textView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // A null custom view brings back the tab's standard title view at normal size.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
