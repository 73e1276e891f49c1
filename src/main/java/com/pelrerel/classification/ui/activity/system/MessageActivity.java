/*
 * Shows the current user's messages in a pull-to-refresh list that pages ten at a time, and
 * reloads from the first page whenever the screen resumes. getMessageList is the single loader:
 * onResume and onRefresh reset pageIndex and clear the adapter before calling it, while onLoadMore
 * advances pageIndex so the next page is appended. Tapping a row or its details area opens
 * MessageDetailsActivity. A row whose state is 0 goes through changeMessageState first, which
 * opens the details only after the server accepts the update.
 */
package com.pelrerel.classification.ui.activity.system;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.model.HttpListDataBean;
import com.pelrerel.classification.http.request.QueryMessageListApi;
import com.pelrerel.classification.http.request.UpdateMessageStateApi;
import com.pelrerel.classification.http.response.MessageBean;
import com.pelrerel.classification.ui.adapter.system.MessageAdapter;
import com.pelrerel.classification.utils.aop.SingleClick;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 */
public class MessageActivity extends MyActivity implements BaseAdapter.OnChildClickListener, OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    /**
     * Holds the most recently fetched page; each successful load replaces it with that page's rows
     * rather than adding to it.
     */
    List<MessageBean> messageList = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;
    private MessageAdapter mAdapter;
    private WrapRecyclerView mRecyclerView;
    /**
     * Start index sent to the server, moved by the page size: 1 for the first page, then 11, 21
     * and so on as onLoadMore adds 10.
     */
    private int pageIndex = 1;

    //点击因为toch敏感性，导致误触的快速点击问题
    @SingleClick
    @Override
    public void onClick(View view) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(true).init();
        mRefreshLayout = findViewById(R.id.smartrefresh);
        mRecyclerView = findViewById(R.id.recyclerView);
        mAdapter = new MessageAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnChildClickListener(R.id.rl_message_details, this);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * Reloading here rebuilds the list from the first page each time the user comes back, for
     * example from a details screen opened after a state change.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageIndex = 1;
        mAdapter.clearData();
        messageList.clear();
        getMessageList();
    }

    /**
     * Appends one page to the adapter, so callers must clear it first when starting over. The
     * refresh and load-more indicators are stopped whatever the reply; a failed load-more steps the
     * start index back, so the same page is asked again.
     */
    private void getMessageList(){
        // The user id comes from the stored "userId" preference, which SettingActivity's logout
        // clears.
        EasyHttp.post(this)
                .api(new QueryMessageListApi()
                        .setReceiverUserId(SPStaticUtils.getString("userId"))
                        .setPageSize("10")
                        .setStartIndex(pageIndex+""))
                .request(new HttpCallback<HttpListDataBean<MessageBean>>(this) {

                    @Override
                    public void onSucceed(HttpListDataBean<MessageBean> result) {
                        if (result.isSuccess()) {
                            messageList = result.getObject().getRows();
                            mAdapter.addData(messageList);
                            mRefreshLayout.finishLoadMore();
                            mRefreshLayout.finishRefresh();
                        } else {
                            toast(result.getMessage());
                            failed();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                        failed();
                    }
                });
    }

    /**
     * Only a value above 1 is moved back, so a failure on the first page leaves it at 1, while a
     * failure at 11 returns it to 1 and the next load-more asks for 11 again.
     */
    private void failed() {
        if (pageIndex > 1) {
            pageIndex -= 10;
        }
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    /**
     * Fires only for the details view registered in initView and makes the same choice as
     * onItemClick.
     */
    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        if (childView.getId() == R.id.rl_message_details) {
            // State 0 needs a server update before the details open; any other state opens them
            // directly with the content and creation time as extras.
            if (mAdapter.getItem(position).getMessageState() == 0){
                changeMessageState(mAdapter.getItem(position));
            }else{
                Intent intent = new Intent(this, MessageDetailsActivity.class);
                intent.putExtra("messageContent",mAdapter.getItem(position).getMessageContent());
                intent.putExtra("messageTime",mAdapter.getItem(position).getCreateTime());
                startActivity(intent);
            }

        }
    }

    //更改消息状态
    private void changeMessageState(MessageBean messageBean){
        // Sends the message id as the key list; the details screen opens only when the reply
        // reports success, otherwise the server's message is shown and nothing opens.
        EasyHttp.post(this)
                .api(new UpdateMessageStateApi()
                        .setKeyIds(messageBean.getMessageId()+""))
                .request(new HttpCallback<HttpDataBean<String>>(this) {

                    @Override
                    public void onSucceed(HttpDataBean<String> result) {
                        if (result.isSuccess()) {
                                // messageBean is the item captured at click time, so the details
                                // show that item even if the list reloads in the meantime.
                                Intent intent = new Intent(MessageActivity.this, MessageDetailsActivity.class);
                                intent.putExtra("messageContent",messageBean.getMessageContent());
                                intent.putExtra("messageTime",messageBean.getCreateTime());
                                startActivity(intent);
                        } else {
                            toast(result.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Moves forward by the page size of 10 so the request starts right after the rows already
        // shown; the adapter is not cleared, so the new page is appended.
        pageIndex +=10;
        getMessageList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Same reset as onResume: clearing first is required because getMessageList only appends.
        pageIndex = 1;
        messageList.clear();
        mAdapter.clearData();
        getMessageList();
    }

    @Override
    public void onItemClick(@NonNull RecyclerView recyclerView, @NonNull View itemView, int position) {
        // Same decision as onChildClick, for a tap anywhere on the row.
        if (mAdapter.getItem(position).getMessageState() == 0){
            changeMessageState(mAdapter.getItem(position));
        }else{
            Intent intent = new Intent(this, MessageDetailsActivity.class);
            intent.putExtra("messageContent",mAdapter.getItem(position).getMessageContent());
            intent.putExtra("messageTime",mAdapter.getItem(position).getCreateTime());
            startActivity(intent);
        }

    }
}
