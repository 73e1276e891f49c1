/*
 * Shows a paged list of school entries fetched ten at a time, plus two tiles that open other
 * screens. initView wires the adapter, the refresh layout and the click targets, then initData
 * loads page 1. Pull-to-refresh resets to page 1, and load-more advances currentPage before
 * calling the same fetch. The asynchronous callback reads currentPage to decide whether to replace
 * or append rows, and it steps currentPage back after a failed later page. Tapping a row opens a
 * detail screen with that row's content.
 */
package com.pelrerel.classification.ui.fragment.community;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyFragment;
import com.pelrerel.classification.http.model.HttpListDataBean;
import com.pelrerel.classification.http.request.GetSchoolListApi;
import com.pelrerel.classification.http.response.SchoolDetailsBean;
import com.pelrerel.classification.ui.activity.community.InformationDetailsActivity;
import com.pelrerel.classification.ui.activity.community.SchoolActivity;
import com.pelrerel.classification.ui.activity.community.WonderfulVideoActivity;
import com.pelrerel.classification.ui.activity.system.HomeActivity;
import com.pelrerel.classification.ui.adapter.community.CommunitySchoolAdapter;
import com.pelrerel.classification.utils.aop.SingleClick;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends MyFragment<HomeActivity> implements BaseAdapter.OnItemClickListener,
        OnRefreshLoadMoreListener {

    private CommunitySchoolAdapter schoolAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Holds only the most recent page, because each successful response reassigns it rather than
     * adding to it.
     */
    List<SchoolDetailsBean> schoolDetailsList = new ArrayList<>();
    private int totalPage;
    /**
     * 1-based page number, changed before a request is sent and read again when that request's
     * callback runs.
     */
    private int currentPage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(true).init();
        WrapRecyclerView rv_school = findViewById(R.id.recyclerview);
        mRefreshLayout = findViewById(R.id.smartrefresh);
        schoolAdapter = new CommunitySchoolAdapter(getAttachActivity());
        schoolAdapter.setOnItemClickListener(this);
        rv_school.setAdapter(schoolAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Registers the two tiles so that their clicks reach onClick.
        setOnClickListener(R.id.ll_wonderful_video, R.id.ll_school);
    }

    @Override
    protected void initData() {
        currentPage = 1;
        getSchoolList();

    }

    /**
     * Requests page currentPage with a fixed size of ten, and the callback divides by that same
     * ten to get totalPage, so both values must change together.
     */
    private void getSchoolList() {
        EasyHttp.post(this)
                .api(new GetSchoolListApi()
                        .setPageSize("10")
                        .setCurrentPage(currentPage + ""))
                .request(new HttpCallback<HttpListDataBean<SchoolDetailsBean>>(this) {
                    @Override
                    public void onSucceed(HttpListDataBean<SchoolDetailsBean> result) {
                        if (result.isSuccess()) {
                            schoolDetailsList = result.getObject().getList();
                            int total = result.getObject().getTotal();
                            // Rounds the page count up: a total of 25 gives 25/10 = 2 plus a
                            // remainder, so 3 pages; 20 gives exactly 2; 0 gives 0.
                            if (total % 10 == 0) {
                                totalPage = total / 10;
                            } else {
                                totalPage = total / 10 + 1;
                            }
                            // Page 1 replaces every row, which is how the first load and a refresh
                            // discard earlier pages. Later pages are appended only while they are
                            // within totalPage; otherwise a no-more-data toast is shown and
                            // nothing is added.
                            if (currentPage == 1) {
                                schoolAdapter.setData(schoolDetailsList);
                            } else {
                                if (currentPage <= totalPage) {
                                    schoolAdapter.addData(schoolDetailsList);
                                } else {
                                    toast("没有更多数据了");
                                }
                            }

                            // This one request serves both the refresh and the load-more gesture,
                            // so both finish calls are made to stop whichever animation was
                            // started.
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        } else {
                            toast(result.getMessage());
                            mRefreshLayout.finishRefresh();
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
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Exceptions arrive here rather than in the unsuccessful-result branch, so
                        // the same rollback is repeated; page 1 is kept as it is.
                        if (currentPage > 1) {
                            currentPage = currentPage - 1;
                        }
                    }
                });
    }


    @Override
    @SingleClick //过滤点击
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_school:
                startActivity(SchoolActivity.class);
                break;
            case R.id.ll_wonderful_video:
                startActivity(WonderfulVideoActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the inverse of the base class's value, so this screen uses the opposite of the
     * default status-bar setting.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        Intent intent = new Intent(getAttachActivity(),InformationDetailsActivity.class);
        // Reads the row from the adapter's data, because schoolDetailsList holds only the latest
        // page while positions count across all appended pages.
        intent.putExtra("newsContent", schoolAdapter.getData().get(position).getContent());
        startActivity(intent);

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        currentPage = currentPage + 1;
        getSchoolList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        schoolDetailsList = new ArrayList<>();// a new list: the adapter holds the old one and still shows its rows
        currentPage = 1;
        getSchoolList();
    }
}
