/*
 * Searches rubbish items by name. A keyboard search or a tap on a history entry calls
 * searchRubbish, which saves the keyword through the record helper, redraws the history, then
 * posts a query for the first 20 matches. The history section and the result list share the screen
 * and only one shows at a time: showSearchRecord shows history and hides results, a successful
 * response does the reverse, and clearing the input returns to history. Tapping a result opens the
 * details screen with the item's type and names, and the helper is closed on destroy.
 */
package com.pelrerel.classification.ui.activity.rubbish;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.greendao.SearchRubbishRecordHelper;
import com.pelrerel.classification.greendao.entity.SearchRubbishRecordBean;
import com.pelrerel.classification.http.model.HttpListDataBean;
import com.pelrerel.classification.http.request.QueryRubbishListApi;
import com.pelrerel.classification.http.response.RubbishBean;
import com.pelrerel.classification.http.response.SearchConditionBean;
import com.pelrerel.classification.ui.adapter.rubbish.SearchRubbishRecordAdapter;
import com.pelrerel.classification.ui.adapter.rubbish.SearchRubbishResultAdapter;
import com.pelrerel.classification.utils.aop.SingleClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索垃圾：按键盘上的搜索键按名称查询，每次搜索记入历史（本地数据库），点历史记录再搜一次
 */
public class SearchRubbishActivity extends MyActivity implements BaseAdapter.OnItemClickListener {

    private EditText mSearchContent;
    private LinearLayout mSearchRecordLayout;
    private RecyclerView mSearchResultRecyclerView;
    private SearchRubbishRecordAdapter mSearchRecordAdapter;
    private SearchRubbishResultAdapter mSearchResultAdapter;
    private SearchRubbishRecordHelper mRecordHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_rubbish;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(true).init();
        // The helper is created before any listener is attached, since history taps, deletes and
        // searches all go through it.
        mRecordHelper = new SearchRubbishRecordHelper(this);
        mSearchContent = findViewById(R.id.et_search_content);
        mSearchRecordLayout = findViewById(R.id.ll_searchrubbishactivity_searchrecord);
        RecyclerView searchRecordRecyclerView = findViewById(R.id.rv_searchrubbishactivity_searchrecode);
        mSearchResultRecyclerView = findViewById(R.id.rv_searchrubbishactivity_searchresult);

        // 每条历史记录都带删除图标
        mSearchRecordAdapter = new SearchRubbishRecordAdapter(this, true);
        mSearchRecordAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // A tap on a history entry fills the box, moves the cursor to the end and searches
            // again, which also inserts the keyword into history again.
            String rubbishName = mSearchRecordAdapter.getItem(position).getRubbishName();
            mSearchContent.setText(rubbishName);
            mSearchContent.setSelection(rubbishName.length());
            searchRubbish(rubbishName);
        });
        mSearchRecordAdapter.setOnChildClickListener(R.id.iv_delete, (recyclerView, childView, position) -> {
            // The record is deleted by its database id, then all records are queried again rather
            // than removing the row locally, so the list and its visibility match the database.
            mRecordHelper.delete(mSearchRecordAdapter.getItem(position).getId());
            showSearchRecord();
        });
        searchRecordRecyclerView.setAdapter(mSearchRecordAdapter);

        mSearchResultAdapter = new SearchRubbishResultAdapter(this);
        mSearchResultAdapter.setOnItemClickListener(this);
        mSearchResultRecyclerView.setAdapter(mSearchResultAdapter);

        mSearchContent.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is consumed. Returning true marks it handled even
            // when the trimmed input is empty and nothing is searched; other actions return false
            // and get default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keywords = mSearchContent.getText().toString().trim();
                if (!keywords.isEmpty()) {
                    searchRubbish(keywords);
                }
                return true;
            }
            return false;
        });
        mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 清空输入框后回到搜索历史
                if (s.length() == 0) {
                    // Results are replaced with an empty list so stale hits cannot reappear if the
                    // result list is shown again.
                    mSearchResultAdapter.setData(new ArrayList<>());
                    showSearchRecord();
                }
            }
        });
        setOnClickListener(R.id.rl_searchrubbishactivity_cancel, R.id.fab_searchrubbishactivity_voicesearch,
                R.id.fab_searchrubbishactivity_imagesearch);
    }

    @Override
    protected void initData() {
        showSearchRecord();
    }

    /**
     * 显示历史记录（没有记录时隐藏），隐藏搜索结果
     */
    private void showSearchRecord() {
        List<SearchRubbishRecordBean> records = mRecordHelper.queryAll();
        mSearchRecordAdapter.setData(records, true);
        // An empty history hides the whole section, header included. The result list is hidden
        // every time, so this call also ends any visible search result.
        mSearchRecordLayout.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
        mSearchResultRecyclerView.setVisibility(View.GONE);
    }

    private void searchRubbish(String keywords) {
        // The keyword is recorded and history redrawn before the request, so it is saved even if
        // the request fails or finds nothing.
        mRecordHelper.insert(keywords);
        showSearchRecord();
        SearchConditionBean searchConditionBean = new SearchConditionBean();
        searchConditionBean.setRubbishName(keywords);
        // Paging values are sent as strings: start index 1 with page size 20 asks for the first 20
        // matches only, and no further page is ever requested.
        searchConditionBean.setStartIndex("1");
        searchConditionBean.setPageSize("20");
        EasyHttp.post(this).api(new QueryRubbishListApi().setParam(GsonUtils.toJson(searchConditionBean)))
                .request(new HttpCallback<HttpListDataBean<RubbishBean>>(this) {
                    @Override
                    public void onSucceed(HttpListDataBean<RubbishBean> result) {
                        // Only a success flag in the body swaps history out for results; otherwise
                        // the server's message is shown and the history stays visible.
                        if (result.isSuccess()) {
                            List<RubbishBean> searchRubbishList = result.getObject().getList();
                            mSearchResultAdapter.setData(searchRubbishList);
                            mSearchRecordLayout.setVisibility(View.GONE);
                            mSearchResultRecyclerView.setVisibility(View.VISIBLE);
                            // An empty list still switches to the empty result view, with a toast
                            // explaining why it is blank.
                            if (searchRubbishList.isEmpty()) {
                                toast("没有找到相关的垃圾");
                            }
                        } else {
                            toast(result.getMessage());
                        }
                    }
                });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_searchrubbishactivity_cancel:
                finish();
                break;
            case R.id.fab_searchrubbishactivity_voicesearch:
            case R.id.fab_searchrubbishactivity_imagesearch:
                // 语音识别和图像识别都没有接入，只有语音合成
                toast("该功能暂未开放");
                break;
        }
    }

    /**
     * 打开垃圾详情，带上类别名，详情页会朗读投放要求
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        RubbishBean rubbishBean = mSearchResultAdapter.getItem(position);
        Intent intent = new Intent(this, RubbishDetailsActivity.class);
        // The type id is sent as a string, and the "flag" extra is set to "voice";
        // RubbishDetailsActivity reads these keys by name.
        intent.putExtra("type", String.valueOf(rubbishBean.getRubbishType().getTypeId()));
        intent.putExtra("flag", "voice");
        intent.putExtra("rubbishName", rubbishBean.getRubbishName());
        intent.putExtra("rubbishTypeName", rubbishBean.getRubbishType().getTypeName());
        intent.putExtra("displayName", rubbishBean.getDisplayType());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Closes the record helper created in initView.
        mRecordHelper.close();
        super.onDestroy();
    }
}
