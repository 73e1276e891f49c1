/*
 * Shows the signed-in user's point balance and a paged list of point bills filtered by month and
 * bill type, and opens a detail screen when a bill is tapped. initData sets the month label to the
 * current month and requests page 1 and the balance. The month picker, the type dialog,
 * pull-to-refresh and load-more each set currentPage, and some also change a filter, before
 * calling getPointsDetails. That method reads currentPage, filterType and the month label's text
 * when it sends. The type list is fetched on first use and cached in filterList with one entry
 * flagged as chosen, and every request takes the user id from the "userId" preference.
 */
package com.pelrerel.classification.ui.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ckr.pageview.view.PageView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.model.HttpListDataBean;
import com.pelrerel.classification.http.model.HttpObjectDataBean;
import com.pelrerel.classification.http.request.GetFilterApi;
import com.pelrerel.classification.http.request.GetGeneralInfoApi;
import com.pelrerel.classification.http.request.GetIntegralBillApi;
import com.pelrerel.classification.http.response.PointsDetailsBean;
import com.pelrerel.classification.http.response.PointsFilterBean;
import com.pelrerel.classification.http.response.UserIntegralBean;
import com.pelrerel.classification.ui.activity.delivery.DeliveryDetailActivity;
import com.pelrerel.classification.ui.activity.delivery.OnceDeliveryDetailsActivity;
import com.pelrerel.classification.ui.activity.shop.OrderDetailActivity;
import com.pelrerel.classification.ui.activity.system.UserAgreementActivity;
import com.pelrerel.classification.ui.adapter.shop.PointsDetailsAdapter;
import com.pelrerel.classification.ui.adapter.system.PagerRvAdapter;
import com.pelrerel.classification.widget.BottomFullWidthDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PointsDetailsActivity extends MyActivity implements OnItemClickListener, OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the bill rows; its load-more module calls onLoadMore when the list is scrolled to the
     * end, and is told by each reply whether more pages remain.
     */
    private PointsDetailsAdapter pointsDetailsAdapter;
    private TextView tvCurrentPoint, tvDetail, tvRule, tvFilterDate, tvRvTotalCount, tvStatus;
    private ImageView ivFinish;
    private TimePickerView pvTime;
    /**
     * Stays null until the first successful getPoints reply; whatever it holds at tap time is what
     * the detail link sends.
     */
    private UserIntegralBean userIntegralBean;
    /**
     * Last successful list reply, read for the income and pay totals and for the server's total
     * row count.
     */
    private HttpObjectDataBean resultObject;
    /**
     * Index of the type last picked in the dialog; -1 means nothing picked yet, in which case
     * entry 0, flagged by getFilter, counts as the chosen one.
     */
    private int currentPos = -1;
    private final List<PointsFilterBean> filterList = new ArrayList<>();
    /**
     * Empty until a type is picked, then the picked entry's dictOrder as text; sent as the types
     * parameter.
     */
    private String filterType = "";
    /**
     * One-based number of the page last requested; replies compare against it to drop stale
     * results.
     */
    private int currentPage;
    /**
     * Serves both to show and to send the month, because the label's text is itself the billTime
     * filter. It is created in initData, so showTime depends on initData having run first.
     */
    private SimpleDateFormat simpleDateFormat;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_points_details;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(true).init();
        ivFinish = findViewById(R.id.iv_back_finish);
        tvCurrentPoint = findViewById(R.id.tv_current_point);
        tvDetail = findViewById(R.id.tv_total);
        tvRule = findViewById(R.id.tv_rule);
        tvFilterDate = findViewById(R.id.tv_date);
        tvRvTotalCount = findViewById(R.id.tv_rv_total);
        tvStatus = findViewById(R.id.tv_status);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        setOnClickListener(ivFinish, tvDetail, tvRule, tvFilterDate, tvStatus);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        pointsDetailsAdapter = new PointsDetailsAdapter(R.layout.item_points_details);
        // Scrolling to the end triggers onLoadMore, which advances the page and requests it.
        pointsDetailsAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        pointsDetailsAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(pointsDetailsAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // The pattern yields a four-digit year, a dash and a two-digit month, and that same text
        // goes out as billTime.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        tvFilterDate.setText(TimeUtils.getNowString(simpleDateFormat));
        // The page must be set before the call because getPointsDetails reads currentPage while
        // building the request.
        currentPage = 1;
        getPointsDetails();
        getPoints();
    }

    /**
     * On success, stores the reply and shows its userIntegral value. A refused reply shows the
     * server's message, and transport failures are left to HttpCallback's default handling.
     */
    private void getPoints() {
        EasyHttp.post(this)
                .api(new GetGeneralInfoApi().setUserId(SPStaticUtils.getString("userId")))
                .request(new HttpCallback<HttpDataBean<UserIntegralBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<UserIntegralBean> data) {
                        if (data.isSuccess()) {
                            userIntegralBean = data.getObject();
                            tvCurrentPoint.setText("" + userIntegralBean.userIntegral);
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }


    private void getPointsDetails() {
        // A reply for a page that is no longer the current one (a refresh or a new filter came
        // after it) is dropped.
        final int page = currentPage;
        // Page size is fixed at 10. currentPage and the month text are read now, so later edits do
        // not change a request already sent.
        EasyHttp.post(this)
                .api(new GetIntegralBillApi()
                        .setUserId(SPStaticUtils.getString("userId"))
                        .setPageSize("10")
                        .setCurrentPage(currentPage + "")
                        .setTypes(filterType)
                        .setBillTime(tvFilterDate.getText().toString()))
                .request(new HttpCallback<HttpListDataBean<PointsDetailsBean>>(this) {
                    @Override
                    public void onSucceed(HttpListDataBean<PointsDetailsBean> data) {
                        // Example: the user has loaded up to page 3 and then refreshes, setting
                        // currentPage to 1. The page-3 reply then carries page 3, which is not 1,
                        // so it is ignored.
                        if (page != currentPage) {
                            return;
                        }
                        if (data.isSuccess()) {
                            resultObject = data.getObject();
                            List<PointsDetailsBean> dataList = resultObject.getList();
                            // Page 1 replaces the whole list and rewrites the totals line. Later
                            // pages only append rows and leave the totals as they were.
                            if (currentPage == 1) {
                                pointsDetailsAdapter.setList(dataList);
                                // An empty first page shows zero for both totals and does not use
                                // the server's totals.
                                if (dataList.isEmpty()) {
                                    tvRvTotalCount.setText("投放： 0  兑换：0");
                                } else {
                                    tvRvTotalCount.setText("投放：" + resultObject.getTotalIntegralIncome()
                                            + " 兑换：" + resultObject.getTotalIntegralPay());
                                }
                            } else {
                                pointsDetailsAdapter.addData(dataList);
                            }
                            // Paging stops by count. With a total of 23, page 2 leaves 20 rows and
                            // 20 < 23, so loadMoreComplete allows the next scroll to fetch page 3.
                            // Page 3 brings the rows to 23, so loadMoreEnd stops further load-more
                            // calls.
                            int total = resultObject.getTotal();
                            if (pointsDetailsAdapter.getData().size() < total) {
                                pointsDetailsAdapter.getLoadMoreModule().loadMoreComplete();
                            } else {
                                pointsDetailsAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        } else {
                            toast(data.getMessage());
                            // A failed later page takes the page number back, so the retry asks
                            // for it again.
                            if (currentPage > 1) {
                                currentPage--;
                                pointsDetailsAdapter.getLoadMoreModule().loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The base callback's failure handling runs first. Then only a failed
                        // later page that is still current steps back; a failed page 1 leaves
                        // currentPage at 1.
                        super.onFail(e);
                        // A failure for a request that has since been replaced leaves the newer
                        // page number untouched.
                        if (page == currentPage && currentPage > 1) {
                            currentPage--;
                            pointsDetailsAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Routes by view identity; the views were registered in initView.
        if (v == ivFinish) {
            finish();
        } else if (v == tvDetail) {
            // Sends the last balance reply, which is null if getPoints has not succeeded yet.
            startActivity(new Intent(this, UserPointDetailActivity.class).putExtra("points", userIntegralBean));
        } else if (v == tvRule) {
            Intent intent = new Intent(this, UserAgreementActivity.class);
            intent.putExtra("webTitle", "积分规则");
            // The same webTitle and webURL keys are used by the register screen with the values 1
            // and 2.
            intent.putExtra("webURL", 6);
            startActivity(intent);
        } else if (v == tvFilterDate) {
            showTime();
        } else if (v == tvStatus) {
            // An empty cache means a fetch is still needed. Once a fetch fills filterList, later
            // taps open the dialog straight away without another request.
            if (filterList.size() == 0) {
                getFilter();
            } else {
                initBottomDialog();
            }
        }
    }

    /**
     * Flags the first entry as chosen so the dialog opens with it highlighted, caches the list,
     * and shows the dialog. An empty or refused reply caches nothing, so the next tap fetches
     * again.
     */
    private void getFilter() {
        EasyHttp.post(this)
                .api(new GetFilterApi())
                .request(new HttpCallback<HttpDataBean<List<PointsFilterBean>>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<List<PointsFilterBean>> data) {
                        if (data.isSuccess()) {
                            List<PointsFilterBean> dataList = data.getObject();
                            if (!dataList.isEmpty()) {
                                dataList.get(0).choose = true;
                                filterList.addAll(dataList);
                                initBottomDialog();
                            } else {
                                toast("初始化失败，请稍后再试！");
                            }
                        } else {
                            toast("" + data.getMessage());
                        }
                    }
                });
    }

    /**
     * Builds a new dialog on each call over the shared filterList. A pick moves the chosen flag,
     * sets filterType from dictOrder and the label from dictValue, then reloads from page 1.
     */
    private void initBottomDialog() {
        BottomFullWidthDialog bottomDialog = new BottomFullWidthDialog(this, 0f);
        View view = View.inflate(this, R.layout.bottom_dialog, null);
        bottomDialog.setContentView(view);
        bottomDialog.setFullWidth(true);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> bottomDialog.dismiss());
        PageView pageView = view.findViewById(R.id.pageView);
        PagerRvAdapter adapter = new PagerRvAdapter(this, R.layout.item_bottom_dialog);
        // Three rows by three columns puts nine types on each page of the pager.
        adapter.setRow(3);
        adapter.setColumn(3);
        pageView.setAdapter(adapter);
        pageView.updateAll(filterList);
        adapter.setOnClickListener((position, v) -> {
            // Example: the first pick is entry 4. currentPos is -1, so entry 0's flag is cleared,
            // entry 4 is flagged and currentPos becomes 4. A later pick of entry 2 then clears
            // entry 4.
            if (currentPos != -1) {
                filterList.get(currentPos).choose = false;
                adapter.notifyItemChanged(currentPos);
            } else {
                filterList.get(0).choose = false;
            }
            filterList.get(position).choose = true;
            adapter.notifyItemChanged(position);
            currentPos = position;
            filterType = filterList.get(position).dictOrder + "";
            bottomDialog.dismiss();
            tvStatus.setText(filterList.get(position).dictValue + "");
            // A pick loads page 1 of the new type.
            currentPage = 1;
            getPointsDetails();
        });
        bottomDialog.show();
    }

    /**
     * Builds a new picker on each call. The select callback writes the picked month into the
     * label, and the custom finish button then reloads the list.
     */
    private void showTime() {
        pvTime = new TimePickerBuilder(this, (date, v) -> {
            tvFilterDate.setText(simpleDateFormat.format(date));
        }).setLayoutRes(R.layout.picker_custom_view, v -> {
            TextView tvFinish = v.findViewById(R.id.tv_finish);
            ImageView ivCancel = v.findViewById(R.id.iv_cancel);
            tvFinish.setOnClickListener(v1 -> {
                // returnData hands the picked date to the select callback, which updates the
                // label. It must run before getPointsDetails, which reads the month from that
                // label.
                pvTime.returnData();
                pvTime.dismiss();
                currentPage = 1;
                getPointsDetails();
            });
            ivCancel.setOnClickListener(v12 -> pvTime.dismiss());
        }).setType(new boolean[]{true, true, false, false, false, false}).isCenterLabel(false).build();
        pvTime.show();
    }

    /**
     * Routes by innerType. Values 0 to 5 open the single-delivery detail as "normal". For -1 the
     * billType decides: 6 opens the order if orderId is not -1, 21 opens the single-delivery
     * detail as "violation", and 22 or 23 open the delivery detail. Any other value does nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        PointsDetailsBean pointsDetailsBean = pointsDetailsAdapter.getData().get(position);
        switch (pointsDetailsBean.getInnerType()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                Intent intent = new Intent(this, OnceDeliveryDetailsActivity.class);
                intent.putExtra("pointsDetailsBean", pointsDetailsBean);
                intent.putExtra("deliveryStatus", "normal");
                startActivity(intent);
                break;
            case -1:
                switch (pointsDetailsBean.getBillType()) {
                    case 6:
                        // An orderId of -1 gets a toast instead of a screen.
                        if (pointsDetailsBean.getOrderId() != -1) {
                            startActivity(new Intent(this, OrderDetailActivity.class).putExtra("billID", pointsDetailsBean.getOrderId()));
                        } else {
                            toast("暂无详情可供查看");
                        }
                        break;
                    case 21:
                        Intent intent1 = new Intent(this, OnceDeliveryDetailsActivity.class);
                        intent1.putExtra("pointsDetailsBean", pointsDetailsBean);
                        intent1.putExtra("deliveryStatus", "violation");
                        startActivity(intent1);
                        break;
                    case 22:
                    case 23:
                        startActivity(new Intent(this, DeliveryDetailActivity.class)
                                .putExtra("billType", pointsDetailsBean.getBillType())
                                .putExtra("billID", pointsDetailsBean.getBillId() + ""));
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request because getPointsDetails reads it. Both failure
        // paths step it back so a retry asks for the same page again.
        currentPage++;
        getPointsDetails();
    }

    @Override
    public void onRefresh() {
        // Reloads both the list from page 1 and the balance.
        currentPage = 1;
        getPointsDetails();
        getPoints();
        // The spinner is turned off as soon as the requests are sent, not when they answer.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
