/*
 * Lists exchange records for one bill status, ten per page, loaded only by load-more. The status
 * comes from the argument bundle built by newInstance and is read in initView, so the fragment
 * must be created through newInstance. Each successful response is added to exchangeRecordsList
 * and, when the page is within range, to the adapter. A tap looks the record up in that local list
 * and opens the order detail screen with its bill id.
 */
package com.pelrerel.classification.ui.fragment.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.base.MyFragment;
import com.pelrerel.classification.http.model.HttpListDataBean;
import com.pelrerel.classification.http.request.GetGoodsBillApi;
import com.pelrerel.classification.http.response.ExchangeRecordBean;
import com.pelrerel.classification.ui.activity.shop.OrderDetailActivity;
import com.pelrerel.classification.ui.adapter.shop.ExchangeRecordsAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends MyFragment<MyActivity> implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    ExchangeRecordsAdapter exchangeRecordsAdapter;
    private int currentPage;
    private int totalPage;
    /**
     * Bill status filter sent with every request, copied from the orderType argument.
     */
    private String billStatus;
    /**
     * Accumulates every page received, in the order received; onItemClick indexes into it by
     * adapter position.
     */
    List<ExchangeRecordBean> exchangeRecordsList = new ArrayList<>();


    /**
     * Stores the type under the key orderType for initView to read back. Without this bundle,
     * getArguments() returns null and initView fails.
     */
    public static OrderListFragment newInstance(String orderType) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putString("orderType", orderType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_record;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(true).init();
        mRefreshLayout = findViewById(R.id.smartrefresh);
        mRecyclerView = findViewById(R.id.recyclerview);
        exchangeRecordsAdapter = new ExchangeRecordsAdapter(getContext());
        exchangeRecordsAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(exchangeRecordsAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // 关闭下拉刷新的功能
        mRefreshLayout.setEnableRefresh(false);
        billStatus = getArguments().getString("orderType");
    }

    @Override
    protected void initData() {
        currentPage = 1;
        exchangeRecordsList.clear();// a page made again has a new, empty adapter
        getExchangeRecordsList();
    }

    private void getExchangeRecordsList() {
        // Sends the status, the user id stored in shared preferences under userId, a page size of
        // ten and the current page; that ten must match the divisor used for totalPage.
        EasyHttp.post(this)
                .api(new GetGoodsBillApi()
                        .setBillStatus(billStatus)
                        .setUserId(SPStaticUtils.getString("userId"))
                        .setPageSize("10")
                        .setCurrentPage(currentPage + ""))
                .request(new HttpCallback<HttpListDataBean<ExchangeRecordBean>>(this) {
                    @Override
                    public void onSucceed(HttpListDataBean<ExchangeRecordBean> result) {
                        if (result.isSuccess()) {
                            // This append comes before the range check, so the list still grows
                            // when a page past totalPage arrives, while the adapter does not.
                            exchangeRecordsList.addAll(result.getObject().getList());
                            int total = result.getObject().getTotal();
                            // Rounds up: a total of 15 gives 15/10 = 1 plus a remainder, so 2
                            // pages.
                            if (total % 10 == 0) {
                                totalPage = total / 10;
                            } else {
                                totalPage = total / 10 + 1;
                            }
                            if (currentPage <= totalPage) {
                                exchangeRecordsAdapter.addData(result.getObject().getList());
                            } else {
                                toast("没有更多数据");
                            }
                            // Only the load-more animation is stopped, because refresh is disabled
                            // in initView.
                            mRefreshLayout.finishLoadMore();
                        } else {
                            toast(result.getMessage());
                            mRefreshLayout.finishLoadMore();
                            // A failed page is asked for again by the next load-more.
                            if (currentPage > 1) {
                                currentPage = currentPage - 1;
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                        mRefreshLayout.finishLoadMore();
                        // Exceptions get the same rollback as an unsuccessful result; page 1 is
                        // never decremented, so the page number stays at least 1.
                        if (currentPage > 1) {
                            currentPage = currentPage - 1;
                        }
                    }
                });
    }

    /**
     * Left empty because refresh is switched off in initView, so a pull does not reach this
     * method.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        currentPage = currentPage + 1;
        getExchangeRecordsList();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The position is matched against exchangeRecordsList rather than the adapter, so the two
        // must hold the same records in the same order.
        ExchangeRecordBean exchangeRecordBean = exchangeRecordsList.get(position);
        Intent orderDetailIntent = new Intent(getContext(), OrderDetailActivity.class);
        orderDetailIntent.putExtra("billID",exchangeRecordBean.getBillId());
        startActivity(orderDetailIntent);
    }
}
