/*
 * Visit-history list with pull-to-refresh and load-more, filled with three default-constructed
 * HotProductsBean items rather than request results. The activity is its own
 * OnRefreshLoadMoreListener: refresh waits one second, reapplies a fresh set of three items and
 * closes the header, while load-more waits one second and reports that there is no more data.
 */
package com.pelrerel.classification.ui.activity.system;

import androidx.annotation.NonNull;

import com.hjq.widget.layout.WrapRecyclerView;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.response.HotProductsBean;
import com.pelrerel.classification.ui.adapter.system.VisitRecordsAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class VisitRecordsActivity extends MyActivity implements OnRefreshLoadMoreListener {
    private WrapRecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    VisitRecordsAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_record;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();
        mRefreshLayout = findViewById(R.id.smartrefresh);
        mRecyclerView = findViewById(R.id.recyclerview);
        mAdapter = new VisitRecordsAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        //设置刷新和加载监听器
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        mAdapter.setData(analogData());
    }

    /**
     * Returns a new list of three default-constructed items on every call, used both for the first
     * fill and for each refresh.
     */
    private List<HotProductsBean> analogData(){
        List<HotProductsBean> data = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            data.add(new HotProductsBean());
        }
        return data;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        // The one-second delay gives the loading footer time to show; finishLoadMore must still be
        // called or the footer stays in its loading state.
        postDelayed(() -> {
            mRefreshLayout.finishLoadMore();
            toast("没有更多数据");
        }, 1000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        postDelayed(() -> {
            // Clearing first drops the old items before the new set is applied, and finishRefresh
            // then closes the pull-down header.
            mAdapter.clearData();
            mAdapter.setData(analogData());
            mRefreshLayout.finishRefresh();
            toast("刷新完成");
        }, 1000);
    }
}
