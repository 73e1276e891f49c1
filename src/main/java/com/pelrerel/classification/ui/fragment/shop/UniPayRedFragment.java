/*
 * Shows a paged list of red-packet entries for one order type, fetched by POST through
 * GetUniPayRedApi, 20 per page, for the user id stored in shared preferences. initData reads the
 * arguments and loads page 1. Pull-to-refresh resets to page 1, and the adapter's load-more
 * requests the current page. Each reply replaces or appends the rows and advances the page while
 * rows remain. Tapping an item's button opens an external app or shows a toast.
 */
package com.pelrerel.classification.ui.fragment.shop;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.base.MyFragment;
import com.pelrerel.classification.http.model.HttpListDataBean;
import com.pelrerel.classification.http.model.HttpObjectDataBean;
import com.pelrerel.classification.http.model.UniPayRedEvent;
import com.pelrerel.classification.http.request.GetUniPayRedApi;
import com.pelrerel.classification.http.response.UniPayRedBean;
import com.pelrerel.classification.ui.adapter.shop.UniPayRedAdapter;
import com.pelrerel.classification.utils.util.UniPayUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UniPayRedFragment extends MyFragment<MyActivity> {

    private UniPayRedAdapter mAdapter;
    private int currentPage = 1;
    private String orderType;
    private int currentTab;

    /**
     * initData reads these arguments back under the same keys, so the fragment has to be created
     * here for getArguments to be non-null.
     */
    public static UniPayRedFragment newInstance(String orderType, int currentTab) {
        UniPayRedFragment uniPayRedFragment = new UniPayRedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderType", orderType);
        bundle.putInt("currentTab", currentTab);
        uniPayRedFragment.setArguments(bundle);
        return uniPayRedFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_uni_pay_red;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(true).init();
        RecyclerView recycleView = findViewById(R.id.rv_uni_pay_red);
        SwipeRefreshLayout mSwipeRefreshLayout = findViewById(R.id.sf_uni_pay_red);
        // Resetting to page 1 makes onSucceed replace the list instead of appending to it. The
        // spinner is stopped right after the asynchronous request starts, not when its reply
        // arrives.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            getUniPayRedList(currentPage, currentTab, orderType);
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new UniPayRedAdapter(new ArrayList<>());
        // This reuses the field currentPage, which onSucceed moved forward after the last page
        // that still left rows to load.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> getUniPayRedList(currentPage, currentTab, orderType));
        mAdapter.addChildClickViewIds(R.id.tv_go_unipay);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // If the app is installed it is launched; otherwise a toast asks the user to download
            // it first.
            if (UniPayUtils.checkAppInstall(getContext(), UniPayUtils.UNIPAY_PACKAGE_NAME)) {
                AppUtils.launchApp(UniPayUtils.UNIPAY_PACKAGE_NAME);
            } else {
                ToastUtils.showShort("请先下载云闪付APP");
            }
        });
        recycleView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        currentTab = getArguments().getInt("currentTab");
        orderType = getArguments().getString("orderType");
        getUniPayRedList(currentPage, currentTab, orderType);
    }

    /**
     * The parameter shadows the field and keeps the page this request asked for, so onSucceed can
     * compare it with the field.
     */
    private void getUniPayRedList(int currentPage, int currentTab, String orderType) {
        EasyHttp.post(this)
                .api(new GetUniPayRedApi()
                        .setStartIndex(currentPage + "")
                        .setPageSize("20")
                        .setUserId(SPStaticUtils.getString("userId"))
                        .setRedType(orderType))
                .request(new HttpCallback<HttpListDataBean<UniPayRedBean>>(this) {
                    @Override
                    public void onSucceed(HttpListDataBean<UniPayRedBean> data) {
                        // A reply for a page no longer asked for (a refresh came meanwhile) is
                        // dropped; the parameter is the page this request asked for.
                        if (currentPage != UniPayRedFragment.this.currentPage) {
                            return;
                        }
                        // The page is not advanced on a failed reply, so the next load-more
                        // retries the same page.
                        if (!data.isSuccess()) {
                            toast(data.getMessage());
                            UniPayRedFragment.this.mAdapter.getLoadMoreModule().loadMoreFail();
                            return;
                        }
                        HttpObjectDataBean<UniPayRedBean> bean = data.getObject();
                        int rows = bean.getAllRow();
                        // Example with allRow 45: page 1 holds 20 rows, and 45 > 20 so the page
                        // becomes 2. Page 2 brings the total to 40, so the page becomes 3. Page 3
                        // brings it to 45, which is not greater, so loading ends.
                        if (UniPayRedFragment.this.currentPage == 1) {
                            // Only the first page posts this event, carrying the tab index and the
                            // total row count from the server.
                            EventBus.getDefault().post(new UniPayRedEvent("notifyTitle", currentTab, rows));
                            UniPayRedFragment.this.mAdapter.setNewInstance(bean.getList());
                        } else {
                            UniPayRedFragment.this.mAdapter.addData(bean.getList());
                        }
                        // Comparing the server's total with the rows held decides whether more
                        // pages exist, and the page counter moves forward only in that case.
                        if (rows > UniPayRedFragment.this.mAdapter.getData().size()) {
                            UniPayRedFragment.this.mAdapter.getLoadMoreModule().loadMoreComplete();
                            UniPayRedFragment.this.currentPage++;
                        } else {
                            UniPayRedFragment.this.mAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Failures are not checked against the current page, so a late failure
                        // from an earlier request still marks load-more as failed.
                        toast(e.getMessage());
                        UniPayRedFragment.this.mAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }
}
