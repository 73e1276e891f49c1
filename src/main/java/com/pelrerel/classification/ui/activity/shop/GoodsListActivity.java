/*
 * Builds a tabbed goods browser: one request fetches the goods types, and each type becomes a
 * pager page holding a ProductListFragment for that type id, titled with the type name. The
 * TabLayout is bound to the ViewPager, so the tabs follow the adapter's pages. Once the pages
 * exist, the tab at the index passed in the intent is selected. A tab-selection listener swaps the
 * selected tab's label for an enlarged custom text view and drops it again when the tab loses
 * selection.
 */
package com.pelrerel.classification.ui.activity.shop;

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
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Starts empty and gets pages only in the goods-type callback, so the pager shows nothing
     * until that request succeeds.
     */
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;
    List<GoodsTypeBean> goodsTypeBeanList =new ArrayList<>();
    int whichSelect;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected void initView() {
        // Index of the tab to open on. It defaults to 0, the first goods type; an index past the
        // tabs built from the response selects none.
        whichSelect = getIntent().getIntExtra("whichSelect", 0);
        getStatusBarConfig().statusBarDarkFont(true).init();
        mTabLayout = findViewById(R.id.tl_home_tab);
        mViewPager = findViewById(R.id.vp_home_pager);
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // A zero-height indicator hides the underline, so the selected tab is marked only by its
        // larger custom text.
        mTabLayout.setSelectedTabIndicatorHeight(0);
        getGoodsTypeList();
    }

    private void getGoodsTypeList() {
        // Asks for page 1 with a page size of 20 and never requests another page, so only the
        // types returned in that one page get tabs.
        EasyHttp.post(this)
                .api(new QueryGoodsTypeListApi()
                        .setCurrentPage("1")
                        .setPageSize("20")
                )
                .request(new HttpCallback<HttpListDataBean<GoodsTypeBean>>(this) {
                    @Override
                    public void onSucceed(HttpListDataBean<GoodsTypeBean> data) {
                        if (data.isSuccess()) {
                            goodsTypeBeanList = data.getObject().getList();
                            for (int i=0;i<goodsTypeBeanList.size();i++){
                                mPagerAdapter.addFragment(ProductListFragment.newInstance(goodsTypeBeanList.get(i).getGoodsTypeId()), goodsTypeBeanList.get(i).getGoodsTypeName());
                            }
                            // Binding with setupWithViewPager makes the TabLayout rebuild its tabs
                            // when the adapter reports a change. This call must therefore come
                            // before getTabAt, which would otherwise find no tabs.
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
                // The custom view copies the tab's own text, so the label stays the same and only
                // its size changes.
                TextView mTextView = (TextView) LayoutInflater.from(GoodsListActivity.this).inflate(R.layout.title_text_layout,null);
                mTextView.setTextSize(20);
                mTextView.setText(tab.getText());
                tab.setCustomView(mTextView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Clearing the custom view brings back the default tab label.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        view.getId();
    }
}
