/*
 * Shows a paged list of videos in a two-column grid, refreshing on pull-down, loading further
 * pages on pull-up and starting playback when a cell is tapped. initView sets up the grid, adapter
 * and refresh layout, and initData then fetches page 1 through getVideoList. The gesture callbacks
 * only move currentPage and call that same fetch. The response callback uses currentPage to choose
 * between replacing the grid's items and appending to them. A failed request for any page after
 * the first steps currentPage back, so the next pull-up asks for that page again.
 */
package com.pelrerel.classification.ui.activity.community;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.HttpListDataBean;
import com.pelrerel.classification.http.request.GetVideoListApi;
import com.pelrerel.classification.http.response.WonderfulVideoDetailsBean;
import com.pelrerel.classification.ui.adapter.community.NewWonderfulVideoAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 精彩视频
 */
public class WonderfulVideoActivity extends MyActivity implements
        BaseAdapter.OnItemClickListener,
        OnRefreshLoadMoreListener {

    /**
     * Replaced by the list from each successful response before that list is given to the adapter.
     */
    List<WonderfulVideoDetailsBean> wonderfulVideoDetailsList=new ArrayList<>();
    NewWonderfulVideoAdapter wonderfulVideoAdapter;
    /**
     * 1-based page number of the latest request. It is raised in onLoadMore and lowered again when
     * a later page fails.
     */
    private int currentPage;
    /**
     * Page count computed from the response total at 10 per page. It is used only to decide
     * whether a later page may be appended.
     */
    private int totalPage;
    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wonderful_video;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(true).init();
        mRefreshLayout = findViewById(R.id.smartrefresh);

        mRecyclerView = findViewById(R.id.recyclerview);
        //两列网格列表
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        // With span count 2 and vertical orientation, the grid fills rows two cells at a time and
        // grows downward as pages are appended.
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        wonderfulVideoAdapter = new NewWonderfulVideoAdapter(this);
        wonderfulVideoAdapter.setOnItemClickListener(this);//视频列表条目点击事件
        mRecyclerView.setAdapter(wonderfulVideoAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // Starting at 1 routes the first response into setData.
        currentPage=1;
        getVideoList();
    }

    /**
     * 获取视频列表
     */
    private void getVideoList() {
        // The page size string 10 must match the divisor 10 used for totalPage below.
        EasyHttp.post(this)
                .api(new GetVideoListApi().setPageSize("10").setCurrentPage(currentPage+""))
                .request(new HttpCallback<HttpListDataBean<WonderfulVideoDetailsBean>>(this) {
                    @Override
                    public void onSucceed(HttpListDataBean<WonderfulVideoDetailsBean> result) {
                        if(result.isSuccess()){

                            wonderfulVideoDetailsList=result.getObject().getList();
                            int total=result.getObject().getTotal();
                            // Rounds up: a total of 31 gives 31/10+1 = 4 pages, while a total of
                            // 30 gives exactly 3 and a total of 0 gives 0.
                            if(total%10==0){
                                totalPage=total/10;
                            }else{
                                totalPage=total/10+1;
                            }

                            // Page 1 replaces the grid's items, which covers both the first load
                            // and a pull-down refresh.
                            if(currentPage==1){
                                wonderfulVideoAdapter.setData(wonderfulVideoDetailsList);
                            }else{
                                // A page past totalPage is discarded and only a toast is shown.
                                // currentPage keeps its raised value on this path.
                                if(currentPage<=totalPage){
                                    wonderfulVideoAdapter.addData(wonderfulVideoDetailsList);
                                }else{
                                    toast("没有更多数据了");
                                }
                            }

                            // Both indicators are finished because refresh and load-more share
                            // this method, so whichever gesture is running gets stopped.
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }else{
                            toast(result.getMessage());
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            // A failed page is asked for again by the next load-more.
                            if(currentPage>1){
                                currentPage--;
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Same rule as the unsuccessful-result branch: page 1 stays at 1, and a
                        // later page is lowered so the next pull-up requests it again.
                        if(currentPage>1){
                            currentPage--;
                        }
                    }
                });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The tapped item's video path is appended to Common.URL_9030 to form the address, which
        // is passed with the video name to VideoPlayActivity.
        VideoPlayActivity.start(this, Common.URL_9030 +wonderfulVideoAdapter.getItem(position).getVideoUrl(),wonderfulVideoAdapter.getItem(position).getVideoName());
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before fetching so the request carries the next page. For example, once page 3
        // has loaded, this asks for page 4.
        currentPage++;
        getVideoList();
    }

    /**
     * 下拉刷新
     * @param refreshLayout 刷新布局对象
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        wonderfulVideoDetailsList=new ArrayList<>();// a new list: the adapter holds the old one and still shows its rows
        // Reset to 1 so the response replaces the grid's items rather than appending to them.
        currentPage=1;
        getVideoList();
    }
}
