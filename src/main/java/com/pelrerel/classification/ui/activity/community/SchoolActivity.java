/*
 * Shows a paged news list that refreshes on pull-down, loads further pages on pull-up and opens a
 * detail screen when a row is tapped. initView wires the recycler view, adapter and refresh
 * layout, and initData then fetches page 1 through getInformationList. onRefresh and onLoadMore
 * only adjust currentPage and call that same fetch. The response callback uses currentPage to
 * decide whether to replace the adapter's rows or append to them. currentPage and totalPage are
 * the state shared between the gestures and the callback, and a failed page after the first is
 * stepped back so a later pull-up asks for it again.
 */
package com.pelrerel.classification.ui.activity.community;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.HttpListDataBean;
import com.pelrerel.classification.http.request.GetNewsListApi;
import com.pelrerel.classification.http.response.InformationDetailsBean;
import com.pelrerel.classification.ui.adapter.community.CommunityInformationAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园资讯
 */
public class SchoolActivity extends MyActivity
        implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    private SmartRefreshLayout mRefreshLayout;
    /**
     * 1-based number of the page last requested. onLoadMore raises it before the request goes out,
     * and the failure paths lower it again.
     */
    private int currentPage;
    /**
     * Page count derived from the total in the latest successful response at 10 rows per page. It
     * is compared with currentPage only when appending.
     */
    private int totalPage;
    private CommunityInformationAdapter informationAdapter;
    /**
     * Replaced by the list from each successful response before that list is handed to the
     * adapter.
     */
    private List<InformationDetailsBean> informationDetailsList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(true).init();
        WrapRecyclerView mRecyclerView=findViewById(R.id.recyclerview);
        mRefreshLayout=findViewById(R.id.smartrefresh);

        informationAdapter=new CommunityInformationAdapter(this);
        informationAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(informationAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // Starting from page 1 sends the first response into the setData branch.
        currentPage=1;
        getInformationList();
    }

    /**
     * 获取资讯列表
     */
    private void getInformationList(){
        // The page size is sent as the string 10, and the page count below divides by 10, so the
        // two must change together.
        EasyHttp.post(this)
                .api(new GetNewsListApi().setPageSize("10").setCurrentPage(currentPage+""))
                .request(new HttpCallback<HttpListDataBean<InformationDetailsBean>>(this) {
                    @Override
                    public void onSucceed(HttpListDataBean<InformationDetailsBean> result) {
                        if(result.isSuccess()){
                            informationDetailsList=result.getObject().getList();
                            int total=result.getObject().getTotal();
                            // Ceiling division: a total of 25 gives 25/10+1 = 3 pages, a total of
                            // 20 gives 2, and a total of 0 gives 0.
                            if(total%10==0){
                                totalPage=total/10;
                            }else{
                                totalPage=total/10+1;
                            }

                            // Page 1 replaces all rows, which covers both the first load and a
                            // pull-down refresh.
                            if(currentPage==1){
                                informationAdapter.setData(informationDetailsList);
                            }else{
                                // Beyond the last page the returned rows are dropped and only a
                                // toast is shown. currentPage keeps its raised value on this path.
                                if(currentPage<=totalPage){
                                    informationAdapter.addData(informationDetailsList);
                                }else{
                                    toast("没有更多数据了");
                                }
                            }

                            // Both finish calls are made because this one method serves both
                            // refresh and load-more, so whichever gesture started the request has
                            // its indicator stopped.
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


    /**
     * 上拉加载
     * @param refreshLayout 刷新布局对象
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before fetching so the request carries the next page number. For example,
        // once page 2 has loaded, this asks for page 3.
        currentPage++;
        getInformationList();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        informationDetailsList=new ArrayList<>();// a new list: the adapter holds the old one and still shows its rows
        // Resetting to 1 sends the response into the setData branch, so it replaces the rows on
        // screen instead of appending to them.
        currentPage=1;
        getInformationList();
    }

    /**
     * {@link BaseAdapter.OnItemClickListener}
     *资讯列表点击事件
     * @param recyclerView RecyclerView
     * @param itemView     被点击的条目对象
     * @param position     被点击的条目位置
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        Intent intent=new Intent(this,InformationDetailsActivity.class);
        // The position indexes the adapter's current rows. When getData returns null, the detail
        // screen opens with no newsContent extra.
        if(informationAdapter.getData()!=null){
            intent.putExtra("newsContent",informationAdapter.getData().get(position).getNewsContent());
        }
        startActivity(intent);
    }
}
