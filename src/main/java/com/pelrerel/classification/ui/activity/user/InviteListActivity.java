/*
 * Shows a paged list of the people invited by the user whose id is stored under "userId". initData
 * loads the first page, and the adapter's load-more module calls the same request method for later
 * pages. Both paths share pageNo, which moves forward only when a full page of 10 comes back. A
 * shorter page ends loading, and a failed or rejected request marks load-more as failed.
 */
package com.pelrerel.classification.ui.activity.user;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.request.InvitePersonListApi;
import com.pelrerel.classification.http.response.InvitePersonBean;
import com.pelrerel.classification.ui.adapter.system.InvitePersonAdapter;

import java.util.List;

public class InviteListActivity extends MyActivity {

    private ImageView ivBack;
    private InvitePersonAdapter mAdapter;
    /**
     * The 1-based page number sent as startIndex. The page size is fixed at "10".
     */
    private int pageNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_list;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        RecyclerView rvInvitePerson = findViewById(R.id.rv_invite_person);
        rvInvitePerson.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new InvitePersonAdapter(R.layout.item_invite_person);
        rvInvitePerson.setAdapter(mAdapter);
        // Load-more reuses the request method, which reads the current pageNo, so there is no
        // separate request path for later pages.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::getInvitePersonList);
        // Load-more is not triggered automatically when the first page does not fill the screen.
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        setOnClickListener(ivBack);
    }

    @Override
    protected void initData() {
        getInvitePersonList();
    }

    private void getInvitePersonList() {
        EasyHttp.post(this)
                .api(new InvitePersonListApi()
                        .setUserId(SPStaticUtils.getString("userId"))
                        .setStartIndex(pageNo + "")
                        .setPageSize("10"))
                .request(new HttpCallback<HttpDataBean<InvitePersonBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<InvitePersonBean> data) {
                        if (data.isSuccess()) {
                            InvitePersonBean bean = data.getObject();
                            List<InvitePersonBean.ListDTO> list = bean.list;
                            // A page of exactly 10 means more may follow, e.g. 10 items on page 1
                            // advance pageNo to 2; 7 items end loading and leave pageNo unchanged.
                            if (list.size() == 10) {
                                mAdapter.getLoadMoreModule().loadMoreComplete();
                                pageNo++;
                            } else {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                            // The empty view is set whenever a page comes back with no items.
                            if (list.isEmpty()) {
                                mAdapter.setEmptyView(R.layout.item_bg_request_null);
                            }
                            // Page 1 replaces the adapter's contents, and any other page appends
                            // to them.
                            if (pageNo == 1) {
                                mAdapter.setNewInstance(list);
                            } else {
                                mAdapter.addData(list);
                            }
                        } else {
                            toast(data.getMessage());
                            // A rejected response leaves pageNo unchanged, the same as a transport
                            // failure.
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The page number only advances on success, so a retry asks for the same page.
                        mAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered for clicks.
        if (v == ivBack) {
            finish();
        }
    }
}
