/*
 * Shows the goods of one promotion, identified by the activityId extra, in a two-column grid that
 * reloads on pull-to-refresh. The goods request runs once from initData and again on each refresh.
 * Every outcome, whether success, server error or request failure, ends the refresh animation. Row
 * clicks read the tapped goods from the productList field by position and open one of two detail
 * screens with the goods id, an active flag and the activityId.
 */
package com.pelrerel.classification.ui.activity.shop;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.request.QueryGoodsNewListApi;
import com.pelrerel.classification.http.response.ActiveGoodsBean;
import com.pelrerel.classification.ui.adapter.shop.ActiveGoodsAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NewGoodsActivity extends MyActivity implements BaseAdapter.OnItemClickListener, OnRefreshListener {
    private WrapRecyclerView mRecyclerView;
    private ActiveGoodsAdapter productAdapter;

    private SmartRefreshLayout mRefreshLayout;
    /**
     * Holds the server's list after each successful load and is also passed to the adapter's
     * setData. Because onItemClick reads positions from it, it must match what the grid shows.
     */
    private List<ActiveGoodsBean.GoodsListBean> productList=new ArrayList<>();
    /**
     * activityId starts empty but is overwritten by the extra, which is null when absent. title is
     * only ever set from the intent.
     */
    private String activityId="",title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newgoods;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(true).init();
        mRecyclerView = findViewById(R.id.rv_product_list);
        mRefreshLayout = findViewById(R.id.smartrefresh);

        TitleBar   mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                NewGoodsActivity.this.finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        productAdapter = new ActiveGoodsAdapter(this);
        productAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(productAdapter);
        mRefreshLayout.setOnRefreshListener(this);
        // The request carries no page number, so there is nothing to load beyond the single
        // response.
        mRefreshLayout.setEnableLoadMore(false);
        Intent intent = getIntent();
        if (intent!=null){
            activityId=intent.getStringExtra("activityId");
            title=intent.getStringExtra("title");
            mTitleBar.setTitle(title);
        }

    }

    @Override
    protected void initData() {
        getNewGoodsList();
    }

    private void getNewGoodsList(){
        EasyHttp.post(this)
                .api(new QueryGoodsNewListApi().setActivityId(activityId).setUserId(SPStaticUtils.getString("userId")))
                .request(new HttpCallback<HttpDataBean<ActiveGoodsBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<ActiveGoodsBean> data) {
                        if (data.isSuccess()){
                            productList=data.getObject().getGoodsList();
                            productAdapter.setData(productList);
                            // Ending the refresh here and in both failure paths keeps the
                            // pull-to-refresh spinner from staying on screen.
                            mRefreshLayout.finishRefresh();
                        }else {
                            toast(data.getMessage());
                            mRefreshLayout.finishRefresh();
                        }
                    }

                    // Request exceptions land here rather than in onSucceed, so the refresh must
                    // be ended in this path too.
                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                        mRefreshLayout.finishRefresh();
                    }
                });

    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        Intent intent;
        // goods of type 19 open their own detail page
        if (productList.get(position).getGoodsTypeId()==19){
             intent = new Intent(this, ProductRedDetailsActivity.class);
        }else {
            intent = new Intent(this, GoodsDetailsActivity.class);
        }
        // The detail screen learns that the goods came from this promotion through the active flag
        // and the matching activityId.
        intent.putExtra("goodId",productList.get(position).getGoodsId());
        intent.putExtra("active",true);
        intent.putExtra("activityId",activityId);
        startActivity(intent);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The old list is emptied first (the adapter shows the same list, so it is told), and the
        // callback then swaps in the server's list.
        productList.clear();
        productAdapter.notifyDataSetChanged();
        getNewGoodsList();
    }
}
