/*
 * Lets the user search houses by name and returns the chosen one to the calling screen. Typing,
 * pull-to-refresh and the first data load reset the start row to 1 and call getHouseList.
 * Scrolling to the end moves the start row forward by 20, the page size, and calls it as well.
 * getHouseList posts QueryHousesListApi, then replaces the list when the start row is 1 or appends
 * otherwise, and sets the load-more footer from the server's total row count. Tapping a row puts
 * its HouseBean in the result intent with code -2 and closes the screen.
 */
package com.pelrerel.classification.ui.activity.house;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.HttpListDataBean;
import com.pelrerel.classification.http.model.HttpObjectDataBean;
import com.pelrerel.classification.http.request.QueryHousesListApi;
import com.pelrerel.classification.http.response.HouseBean;
import com.pelrerel.classification.ui.adapter.system.HouseAdapter;
import com.pelrerel.classification.utils.aop.SingleClick;

import java.io.Serializable;

public class SearchHouseActivity extends MyActivity implements OnItemClickListener, OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private HouseAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Current search text, rewritten on every edit; getHouseList compares it with the name each
     * reply was requested for.
     */
    String houseName;

    /**
     * 1-based row offset of the requested page, not a page number: it goes 1, 21, 41 as each
     * load-more adds the page size of 20.
     */
    private int startIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_house;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(true).init();
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        mRefreshLayout = findViewById(R.id.smartrefresh);
        EditText etSearchcontent = findViewById(R.id.et_search_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HouseAdapter(R.layout.item_search_goods_result);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Load-more, pull-to-refresh and the text watcher all drive getHouseList and share
        // startIndex.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);

        etSearchcontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the field, restarts the search from the first
                // row, so a cleared field sends an empty name.
                houseName = s.toString();
                startIndex = 1;
                getHouseList();
            }
        });

        setOnClickListener( R.id.rl_searchrubbishactivity_cancel);
    }

    @Override
    protected void initData() {
        startIndex = 1;
        getHouseList();
    }

    private void getHouseList() {
        // houseName stays null until the user types, so the first request from initData is sent
        // without a name. The start index and name are kept, so a reply overtaken by a newer request
        // (typing, refresh) is dropped.
        final int start = startIndex;
        final String name = houseName;
        EasyHttp.post(this).api(new QueryHousesListApi().setHousesName(name).setStartIndex(start + "").setPageSize("20"))
                .request(new HttpCallback<HttpListDataBean<HouseBean>>(this) {
                    @Override
                    public void onSucceed(HttpListDataBean<HouseBean> result) {
                        if (start != startIndex || !TextUtils.equals(name, houseName)) {
                            return;
                        }
                        if (result.isSuccess()) {
                            HttpObjectDataBean<HouseBean> objectDataBean = result.getObject();
                            int allRow = objectDataBean.getAllRow();
                            // The check above guarantees startIndex equals start here, so 1 means
                            // a fresh search whose rows replace the list.
                            if (startIndex == 1) {
                                mAdapter.setNewInstance(result.getObject().getList());
                            } else {
                                mAdapter.addData(result.getObject().getList());
                            }
                            // Example: allRow 45. After rows 1 and 21 the adapter holds 40, which
                            // is below 45, so more can load. After row 41 it holds 45 and the
                            // footer shows the end.
                            if (mAdapter.getData().size() < allRow) {
                                // 还有更多数据,结束本次加载
                                mAdapter.getLoadMoreModule().loadMoreComplete();
                            } else {
                                // 显示加载完毕，没有更多数据布局
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                            // Stops the pull-to-refresh spinner if this reply answered a refresh.
                            if (mRefreshLayout.isRefreshing()){
                                mRefreshLayout.setRefreshing(false);
                            }
                        } else {
                            toast(result.getMessage());
                            failed(start);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                        if (start == startIndex && TextUtils.equals(name, houseName)) {
                            failed(start);
                        }
                    }
                });
    }

    /**
     * Stops the spinner, and after a failed load-more marks the footer failed and steps the start
     * index back, so the same page is asked again.
     */
    private void failed(int start) {
        if (mRefreshLayout.isRefreshing()){
            mRefreshLayout.setRefreshing(false);
        }
        if (start > 1) {
            // Example: a load-more moved startIndex from 1 to 21. The failure puts it back to 1,
            // so the next load-more asks for row 21 again.
            startIndex -= 20;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_searchrubbishactivity_cancel) {
            finish();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("houseBean", (Serializable) mAdapter.getData().get(position));
        // The caller receives result code -2 with the chosen house under the key houseBean.
        setResult(-2,intent);
        finish();
    }

    @Override
    public void onLoadMore() {
        // Steps by 20 to match setPageSize in getHouseList.
        startIndex += 20;
        getHouseList();
    }

    @Override
    public void onRefresh() {
        startIndex = 1;
        getHouseList();
    }
}
