/*
 * Shows a paged list of the current user's violation delivery bills. getDeliveryRecordList asks
 * for page currentPage, ten rows at a time, with bill type "15" and audit state "999". It replaces
 * or appends the adapter data and advances the page while more remain. The first load, load-more
 * and pull-to-refresh all use that one method, and refresh first resets the page to 1. Tapping a
 * row opens OnceDeliveryDetailsActivity in "violation" mode for that bill.
 */
package com.pelrerel.classification.ui.activity.delivery;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.HttpListDataBean;
import com.pelrerel.classification.http.request.GetIntegralBillApi;
import com.pelrerel.classification.http.response.PointsDetailsBean;
import com.pelrerel.classification.ui.adapter.delivery.ViolationDeliveryRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViolationDeliveryRecordActivity extends MyActivity implements OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private ViolationDeliveryRecordAdapter violationdeliveryRecordAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The 1-based page the next request will fetch. It advances only after a successful response
     * when more pages exist.
     */
    private int currentPage = 1;
    /**
     * The page count derived from the server's total on each successful response.
     */
    private int totalPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_violation_delivery_record;
    }

    @Override
    protected void initView() {
        //沉浸式状态栏：深色字体
        getStatusBarConfig().statusBarDarkFont(true).init();


        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh);
        RecyclerView mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list. Rows arrive only from getDeliveryRecordList responses.
        violationdeliveryRecordAdapter = new ViolationDeliveryRecordAdapter(new ArrayList<PointsDetailsBean>());
        violationdeliveryRecordAdapter.setOnItemClickListener(this);
        // Load-more calls the same request method and relies on currentPage having already been
        // advanced by the previous success.
        violationdeliveryRecordAdapter.getLoadMoreModule().setOnLoadMoreListener(this::getDeliveryRecordList);
        mRecyclerView.setAdapter(violationdeliveryRecordAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(this);

    }

    @Override
    protected void initData() {
        getDeliveryRecordList();
    }



    /**
     * 违规投递记录
     */
    private void getDeliveryRecordList() {

        // The page size "10" must stay in step with the divisor 10 used to work out totalPage
        // below.
        EasyHttp.post(this)
                .api(new GetIntegralBillApi().setBillType("15").setUserId(SPStaticUtils.getString("userId")).setAuditState("999").setPageSize("10").setCurrentPage(currentPage+""))
                .request(new HttpCallback<HttpListDataBean<PointsDetailsBean>>(this) {
                    @Override
                    public void onSucceed(HttpListDataBean<PointsDetailsBean> responseBean) {
                        // The refresh spinner is stopped on every response, successful or not.
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (responseBean.isSuccess()) {

                            List<PointsDetailsBean> pointsDetailsBeanList = responseBean.getObject().getList();
                            int totalCount = responseBean.getObject().getTotal();
                            // Rounds up: a total of 25 gives 2 pages plus a remainder, so 3 pages,
                            // and 20 gives 2. A total of 0 gives 0 pages, so the check below ends
                            // load-more at once.
                            if (totalCount % 10 == 0) {
                                totalPage = totalCount / 10;
                            } else {
                                totalPage = totalCount / 10 + 1;
                            }

                            // Page 1 (the first load or a refresh) replaces the whole list. Later
                            // pages are appended.
                            if (currentPage == 1) {
                                violationdeliveryRecordAdapter.setList(pointsDetailsBeanList);
                            } else {
                                violationdeliveryRecordAdapter.addData(pointsDetailsBeanList);
                            }

                            // 还有下一页时继续加载，否则结束加载更多
                            if (currentPage < totalPage) {
                                // For example, after page 2 of 3 succeeds, currentPage becomes 3
                                // and load-more stays enabled for the last page.
                                currentPage++;
                                violationdeliveryRecordAdapter.getLoadMoreModule().loadMoreComplete();
                            } else {
                                violationdeliveryRecordAdapter.getLoadMoreModule().loadMoreEnd();
                            }

                        } else {
                            toast(responseBean.getMessage());
                            // currentPage is left unchanged on failure, so a retry asks for the
                            // same page again.
                            violationdeliveryRecordAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A transport failure is handled like a server error: the message is
                        // toasted, the spinner stops and load-more is marked failed.
                        toast(e.getMessage());
                        mSwipeRefreshLayout.setRefreshing(false);
                        violationdeliveryRecordAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });

    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intent intent = new Intent(this, OnceDeliveryDetailsActivity.class);
        // position indexes the adapter's current data, and that bean goes to the details screen as
        // a serializable extra.
        intent.putExtra("pointsDetailsBean", violationdeliveryRecordAdapter.getData().get(position));
        intent.putExtra("deliveryStatus","violation");
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the response replace the list instead of appending to it.
        currentPage = 1;
        getDeliveryRecordList();
    }
}
