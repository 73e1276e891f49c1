/*
 * Shows waste-sorting guidance by category. A left list offers four categories, and a right list
 * shows the items of the chosen one below a header with that category's icon, title and disposal
 * rules. The starting category arrives as the string extra rubbishType, "0" to "3". initData marks
 * it in the left list and calls changeRightTop, which resets paging, fills the header and turns
 * the index into the server type id by adding one before requesting items. Items load 20 at a time
 * through QueryRubbishListApi, and each load-more moves pageIndex by 20 and appends. Tapping a
 * category switches the right side, and tapping an item opens RubbishDetailsActivity.
 */
package com.pelrerel.classification.ui.activity.rubbish;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.HttpListDataBean;
import com.pelrerel.classification.http.request.QueryRubbishListApi;
import com.pelrerel.classification.http.response.ClassificationBean;
import com.pelrerel.classification.http.response.RubbishBean;
import com.pelrerel.classification.http.response.SearchConditionBean;
import com.pelrerel.classification.ui.adapter.rubbish.ClassifiedQueryLeftAdapter;
import com.pelrerel.classification.ui.adapter.rubbish.ClassifiedQueryRightAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ClassifiedQueryActivity extends MyActivity implements OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener {

    private SmartRefreshLayout mRefreshLayout; // 刷新控件
    private WrapRecyclerView mRecyclerView;
    /**
     * Start row of the requested page, going 1, 21, 41, not a page number. It is reset to 1
     * whenever the category changes.
     */
    private int pageIndex = 1;
    private RecyclerView leftRecyclerview;

    private TextView tvClassificationTitle, tvRequire1, tvRequire2, tvRequire3, tvRequire4, tvRequire5;
    private RelativeLayout rlClassificationBg;
    private ImageView ivClassificationIcon;
    private LinearLayout llRequire1, llRequire2, llRequire3, llRequire4, llRequire5;
    /**
     * Holds the category index "0" to "3" from the intent until changeRightTop runs, and the
     * server type id "1" to "4" afterwards. analogData needs the first meaning, so it must run
     * before changeRightTop.
     */
    private String rubbishType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classified_query;
    }

    @Override
    protected void initView() {

        // initData parses this with Integer.parseInt, so a missing or non-numeric extra throws a
        // NumberFormatException there.
        rubbishType = getIntent().getStringExtra("rubbishType");
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.rv_status_list);
        leftRecyclerview = findViewById(R.id.rv_classifiedqueryactivity_left);

        leftAdapter = new ClassifiedQueryLeftAdapter(getContext());
        leftAdapter.setOnItemClickListener(this);
        leftRecyclerview.setAdapter(leftAdapter);

        rightAdapter = new ClassifiedQueryRightAdapter(this);
        rightAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(rightAdapter);
        // The header scrolls with the items inside the right list. Its views are kept in fields so
        // changeRightTop can refill them for each category.
        LinearLayout linearLayoutHeaderView = (LinearLayout) mRecyclerView.addHeaderView(R.layout.activity_classification_details_header);
        rlClassificationBg = linearLayoutHeaderView.findViewById(R.id.rl_classification_bg);
        ivClassificationIcon = linearLayoutHeaderView.findViewById(R.id.iv_classification_icon);
        tvClassificationTitle = linearLayoutHeaderView.findViewById(R.id.tv_classification_title);
        llRequire1 = linearLayoutHeaderView.findViewById(R.id.ll_require1);
        llRequire2 = linearLayoutHeaderView.findViewById(R.id.ll_require2);
        llRequire3 = linearLayoutHeaderView.findViewById(R.id.ll_require3);
        llRequire4 = linearLayoutHeaderView.findViewById(R.id.ll_require4);
        llRequire5 = linearLayoutHeaderView.findViewById(R.id.ll_require5);
        tvRequire1 = linearLayoutHeaderView.findViewById(R.id.tv_require1);
        tvRequire2 = linearLayoutHeaderView.findViewById(R.id.tv_require2);
        tvRequire3 = linearLayoutHeaderView.findViewById(R.id.tv_require3);
        tvRequire4 = linearLayoutHeaderView.findViewById(R.id.tv_require4);
        tvRequire5 = linearLayoutHeaderView.findViewById(R.id.tv_require5);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Only load-more is used, which is why onRefresh has no body.
        mRefreshLayout.setEnableRefresh(false);

    }

    @Override
    protected void initData() {
        // Order matters: analogData reads rubbishType as the index 0 to 3 before changeRightTop
        // rewrites it as a type id.
        leftAdapter.setData(analogData());
        changeRightTop(Integer.parseInt(rubbishType));
    }

    private ClassifiedQueryLeftAdapter leftAdapter;
    private ClassifiedQueryRightAdapter rightAdapter;

    /**
     * Row models of the four categories, created by analogData. The same objects sit in
     * leftAdapterLists and are toggled through it.
     */
    ClassificationBean recyclableBean, foodWasteBean, harmfulBean, othersBean;

    /**
     * type is the 0-based category index, the same as the left-list position. A value outside 0 to
     * 3 matches no case, so the header and rubbishType stay as they were, but the list is still
     * cleared and reloaded.
     */
    private void  changeRightTop(int type) {
        pageIndex = 1;
        rightAdapterLists.clear();
        // Empties the right list before the first page of the new category arrives.
        rightAdapter.setData(rightAdapterLists);
        switch (type) {
            case 0:

                rlClassificationBg.setBackgroundResource(R.mipmap.bg_recycler);
                ivClassificationIcon.setImageResource(R.mipmap.r);
                tvClassificationTitle.setText("可回收物");
                llRequire1.setVisibility(View.VISIBLE);
                llRequire2.setVisibility(View.VISIBLE);
                llRequire3.setVisibility(View.VISIBLE);
                llRequire4.setVisibility(View.GONE);
                llRequire5.setVisibility(View.GONE);
                tvRequire1.setText("可回收物分类投放时，应尽量保持清洁干燥，避免污染。废纸应保持平整。");
                tvRequire2.setText("立体包装物应清空、清洁后压扁投放。");
                tvRequire3.setText("废玻璃制品应轻投轻放，有尖锐边角的应包裹后投放。");
                // Example: index 0 (recyclable) becomes type id "1" for the request, and the other
                // cases map 1, 2 and 3 the same way.
                rubbishType = (type + 1) + "";
                break;
            case 1:

                rlClassificationBg.setBackgroundResource(R.mipmap.bg_chuyu);
                ivClassificationIcon.setImageResource(R.mipmap.f);
                tvClassificationTitle.setText("厨余垃圾");
                llRequire1.setVisibility(View.VISIBLE);
                llRequire2.setVisibility(View.VISIBLE);
                llRequire3.setVisibility(View.VISIBLE);
                llRequire4.setVisibility(View.GONE);
                llRequire5.setVisibility(View.GONE);
                tvRequire1.setText("厨余垃圾应从产生时就与其他品类垃圾分开,投放前沥干水分。");
                tvRequire2.setText("保证厨余垃圾分出质量,做到“无玻璃陶瓷、无金属杂物、无塑料橡胶。");
                tvRequire3.setText("有包装物的过期食品应将包装物去除后分类投放。");
                rubbishType = (type + 1) + "";

                break;
            case 2:

                rlClassificationBg.setBackgroundResource(R.mipmap.bg_youhai);
                ivClassificationIcon.setImageResource(R.mipmap.h);
                tvClassificationTitle.setText("有害垃圾");
                llRequire1.setVisibility(View.VISIBLE);
                llRequire2.setVisibility(View.VISIBLE);
                llRequire3.setVisibility(View.VISIBLE);
                llRequire4.setVisibility(View.VISIBLE);
                llRequire5.setVisibility(View.VISIBLE);
                tvRequire1.setText("有害垃圾投放应保证器物完整，避免二次污染。");
                tvRequire2.setText("镍镉电池、氧化汞电池、铅蓄电池等，投放时请注意轻投轻放。");
                tvRequire3.setText("油漆桶、杀虫剂如有残留请密闭后投放。");
                tvRequire4.setText("荧光灯、节能灯易破损请连带包装或包裹后轻放。");
                tvRequire5.setText("废药品及其包装，连带包装一并投放。");
                rubbishType = (type + 1) + "";
                break;
            case 3:

                rlClassificationBg.setBackgroundResource(R.mipmap.bg_qita);
                ivClassificationIcon.setImageResource(R.mipmap.o);
                tvClassificationTitle.setText("其他垃圾");
                llRequire1.setVisibility(View.VISIBLE);
                llRequire2.setVisibility(View.GONE);
                llRequire3.setVisibility(View.GONE);
                llRequire4.setVisibility(View.GONE);
                llRequire5.setVisibility(View.GONE);
                tvRequire1.setText("难以辨识类别的生活垃圾投入其它垃圾容器内。");
                rubbishType = (type + 1) + "";
                break;
        }
        // Runs after pageIndex and rubbishType are reset, so the request asks for the first page
        // of the new category.
        getRubbishList();
    }

    private void getRubbishList() {
        SearchConditionBean searchConditionBean = new SearchConditionBean();
        searchConditionBean.setRubbishTypeId(rubbishType);
        searchConditionBean.setStartIndex(pageIndex + "");
        searchConditionBean.setPageSize("20");
        // The whole query is sent as one JSON string parameter.
        String json = GsonUtils.toJson(searchConditionBean);
        // A reply for another category or start index than the list now shows (the user picked a
        // category while a page was loading) is not added.
        final String type = rubbishType;
        final int page = pageIndex;

        EasyHttp.post(this).api(new QueryRubbishListApi().setParam(json))
                .request(new HttpCallback<HttpListDataBean<RubbishBean>>(this) {
                    @Override
                    public void onSucceed(HttpListDataBean<RubbishBean> result) {
                        if (result.isSuccess()) {
                            // Results of the current request are appended. The first page of a
                            // category is added to the list that changeRightTop just emptied.
                            if (type.equals(rubbishType) && page == pageIndex) {
                                rightAdapterLists = result.getObject().getList();
                                rightAdapter.addData(rightAdapterLists);
                            }
                            // Also runs when the reply was set aside, so the load-more spinner
                            // stops either way.
                            mRefreshLayout.finishLoadMore();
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
     * Ends the load-more, and after a failed one steps the start index back, so the same page is
     * asked again.
     */
    private void failed() {
        if (pageIndex > 1) {
            // Example: a load-more moved pageIndex from 21 to 41. The failure puts it back to 21,
            // so the next pull asks for the same rows. The first page, 1, is left alone.
            pageIndex -= 20;
        }
        mRefreshLayout.finishLoadMore();
    }

    /**
     * Rows of the last accepted reply. changeRightTop empties it, and each accepted reply replaces
     * it.
     */
    List<RubbishBean> rightAdapterLists = new ArrayList<>();
    /**
     * Left-list rows, filled by analogData and rechecked in place by onItemClick.
     */
    List<ClassificationBean> leftAdapterLists = new ArrayList<>();

    /**
     * Builds the four category rows in the order matching changeRightTop's indexes 0 to 3 and
     * checks the one named by the intent. Each call appends four rows to leftAdapterLists, so it
     * runs once, from initData.
     */
    private List<ClassificationBean> analogData() {
        //可回收
        recyclableBean = new ClassificationBean("可回收物", false);
        //厨余
        foodWasteBean = new ClassificationBean("厨余垃圾", false);
        //有害
        harmfulBean = new ClassificationBean("有害垃圾", false);
        //其他
        othersBean = new ClassificationBean("其他垃圾", false);
        // A value other than "0" to "3" leaves all four rows unchecked.
        switch (rubbishType) {
            case "0":
                recyclableBean.setChecked(true);
                break;
            case "1":
                foodWasteBean.setChecked(true);
                break;
            case "2":
                harmfulBean.setChecked(true);
                break;
            case "3":
                othersBean.setChecked(true);
                break;
        }
        leftAdapterLists.add(recyclableBean);
        leftAdapterLists.add(foodWasteBean);
        leftAdapterLists.add(harmfulBean);
        leftAdapterLists.add(othersBean);

        return leftAdapterLists;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The next page starts 20 rows later, matching the page size sent in getRubbishList.
        pageIndex += 20;
        getRubbishList();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (recyclerView == leftRecyclerview) {
            // Single choice: only the tapped row ends up checked, and then the left list is
            // redrawn.
            for (int i = 0; i < leftAdapterLists.size(); i++) {
                if (position == i) {
                    leftAdapterLists.get(i).setChecked(true);
                } else {
                    leftAdapterLists.get(i).setChecked(false);
                }
            }
            leftAdapter.setData(leftAdapterLists);
            // The tapped position doubles as the category index, so the row order in analogData
            // must match the switch in changeRightTop.
            changeRightTop(position);
        } else if (recyclerView == mRecyclerView) {
            String type = null,rubbishName = null ,displayName =null;
            List<RubbishBean> adapterData = rightAdapter.getData();
            if (adapterData != null) {
                // The item's type id goes to the detail screen as a string, together with its name
                // and display type.
                type = rightAdapter.getData().get(position).getRubbishType().getTypeId() + "";
                rubbishName = rightAdapter.getData().get(position).getRubbishName();
                displayName = rightAdapter.getData().get(position).getDisplayType();
            }
            // The detail screen is started without waiting for a result, and everything it gets
            // travels as string extras.
            Intent intent = new Intent(this, RubbishDetailsActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("flag", "novoice");
            intent.putExtra("rubbishName",rubbishName);
            intent.putExtra("displayName",displayName);
            startActivity(intent);
        }
    }

}
