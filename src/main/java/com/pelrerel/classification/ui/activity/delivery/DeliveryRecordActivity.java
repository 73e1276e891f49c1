/*
 * Lists the user's drop-off records for one month, grouped under sticky month headers, and lets
 * the user pick another month. The month is held in billTime as year-month text.
 * getDeliveryRecordList posts it with the stored user id, flattens each returned month group into
 * one row per detail, and then refreshes both the adapter and the header decoration.
 * Pull-to-refresh resets billTime to the current month, while a header tap or the no-data bar
 * opens a month picker that sets billTime and reloads. Row taps open the single-record page, and
 * clicks routed through onClick first pass a SingleClick repeat-tap check.
 */
package com.pelrerel.classification.ui.activity.delivery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.PowerGroupListener;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.HttpListDataBean;
import com.pelrerel.classification.http.request.GetIntegralBillGroupByApi;
import com.pelrerel.classification.http.response.DeliveryRecordBean;
import com.pelrerel.classification.http.response.DeliveryRecordGroupByBean;
import com.pelrerel.classification.http.response.PointsDetailsBean;
import com.pelrerel.classification.ui.dialog.DateDialog;
import com.pelrerel.classification.utils.aop.SingleClick;
import com.pelrerel.classification.utils.aop.SingleClickAspect;
import com.pelrerel.classification.utils.util.DensityUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DeliveryRecordActivity extends MyActivity implements OnRefreshLoadMoreListener {

    private LinearLayout llTitleNoData;
    private SmartRefreshLayout mRefreshLayout;
    private TextView tvDeliveryMonth;
    /**
     * Draws a header over each run of rows that share a getTime value. Because its cache is
     * enabled, the cache must be cleared whenever deliveryRecordList changes.
     */
    PowerfulStickyDecoration decoration;
    QuickAdapter mAdapter;
    /**
     * Static join point description for onClick, filled in by ajc$preClinit when the class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Cached SingleClick annotation of onClick, looked up by reflection on the first click and
     * reused after that.
     */
    private static Annotation ajc$anno$0;

    /**
     * Binds the rows of deliveryRecordList, the same list that getDeliveryRecordList clears and
     * refills before it calls notifyDataSetChanged.
     */
    class QuickAdapter extends BaseQuickAdapter<DeliveryRecordGroupByBean, BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.item_recycler_view,deliveryRecordList);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, DeliveryRecordGroupByBean deliveryRecordGroupByBean) {
            // Each row shows only its own detail; the month totals it also carries are used by the
            // header view instead.
            holder.setText(R.id.tv,"桶位置："+deliveryRecordGroupByBean.getPointsDetailsBean().getAddressMap());
            holder.setText(R.id.tv_inner_name,"垃圾类型："+deliveryRecordGroupByBean.getPointsDetailsBean().getInnerTypeName());
            holder.setText(R.id.tv_date,"投放时间："+deliveryRecordGroupByBean.getPointsDetailsBean().getBillTime());
            // The score is shown with a leading plus sign.
            holder.setText(R.id.tv_score,"+"+deliveryRecordGroupByBean.getPointsDetailsBean().getBillIntegral());
        }
    }

    /**
     * Selected month in year-month form with a two-digit month. It is the only filter sent with
     * the request, and it also seeds the date of the month picker.
     */
    String billTime;

    /**
     * One entry per record, each repeating its month's time, total weight and total count, so the
     * decoration can group and label rows by position alone.
     */
    List<DeliveryRecordGroupByBean> deliveryRecordList = new ArrayList<>();
    /**
     * Raw month groups from the last successful reply; replaced on every success.
     */
    List<DeliveryRecordBean> dataFromServer = new ArrayList<>();

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(true).init();
        //获取到当前时间
        billTime = TimeUtils.getNowString().substring(0,7);
        TitleBar titleBar = findViewById(R.id.title_bar);
        RecyclerView recyclerView = findViewById(R.id.rv);


        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Only refresh is used: a whole month arrives in one reply, and onLoadMore does nothing.
        mRefreshLayout.setEnableLoadMore(false);

        llTitleNoData = findViewById(R.id.ll_title_no_data);
        tvDeliveryMonth = findViewById(R.id.tv_delivery_month);


        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                // The right title button opens the violation record list.
                startActivity(ViolationDeliveryRecordActivity.class);
            }
        });

        decoration = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        // Positions beyond the list get no group name, so no header is drawn for
                        // them.
                        if (deliveryRecordList.size()>position){
                            return deliveryRecordList.get(position).getTime();
                        }
                        return null;
                    }

                    @Override
                    public View getGroupView(int position) {
                        if (deliveryRecordList.size()>position){
                            // 获取自定定义的组View

                            @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.item_group,null,false);
                            // 获取自定义布局中的控件并绑定数据
                            TextView tvTime = view.findViewById(R.id.tv_delivery_month);
                            tvTime.setText(deliveryRecordList.get(position).getTime());
                            TextView tvTotalCount = view.findViewById(R.id.tv_total_count);
                            tvTotalCount.setText("次数："+ deliveryRecordList.get(position).getTotalCount());

                            // Weights above 9999 are divided by 1000 and shown with kg; for
                            // example, 12500 is shown as 12500/1000 followed by kg, while 9999 and
                            // below stay in g.
                            if (deliveryRecordList.get(position).getTotalWeight()>9999){
                                TextView tvTotalWeight = view.findViewById(R.id.tv_total_weight);
                                tvTotalWeight.setText("重量："+ deliveryRecordList.get(position).getTotalWeight()/1000+"kg");
                            }else {
                                TextView tvTotalWeight = view.findViewById(R.id.tv_total_weight);
                                tvTotalWeight.setText("重量："+ deliveryRecordList.get(position).getTotalWeight()+"g");
                            }
                            return view;
                        }
                        return null;
                    }
                })
                .setGroupHeight(DensityUtil.dip2px(this,70))// 设置 PowerGroup 高度
                .setGroupBackground(Color.parseColor("#f6f6f6")) // 设置 PowerGroup 背景色
                .setCacheEnable(true) //设置是用永久缓存。当数据源改变时，调用 notifyDataSetChanged 时，若你想立即重新绘制，请调用该方法使用 decoration.clearCache() 来清除缓存，使用false不清除缓存
                .setHeaderCount(1)
                .setOnClickListener((position, id) -> {

                    // Tapping a header opens the month picker at that header's month; the appended
                    // day only completes the date, because setIgnoreDay hides the day.
                    new DateDialog.Builder(getContext())
                            // 标题可以不用填写
                            .setTitle(getString(R.string.date_title))
                            // 确定按钮文本
                            .setConfirm(getString(R.string.common_confirm))
                            // 设置 null 表示不显示取消按钮
                            .setCancel(getString(R.string.common_cancel))
                            // 设置日期
                            .setDate(deliveryRecordList.get(position).getTime()+"-10")
                            // 不选择具体月份日期
                            .setIgnoreDay()
                            // 设置监听器
                            .setListener(new DateDialog.OnListener() {

                                @Override
                                public void onSelected(BaseDialog dialog, int year, int month, int day) {
                                    // A month below 10 gets a leading zero, so billTime keeps the
                                    // year-month form the request and picker use: month 3 of year
                                    // Y gives Y-03, and month 11 gives Y-11.
                                    if (month<10){
                                        billTime = year +"-"+"0"+ month;
                                    }else {
                                        billTime = year +"-"+ month;
                                    }
                                    //获取数据
                                    getDeliveryRecordList();
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {}

                            })
                            .show();

                })
                .build();

        mAdapter = new QuickAdapter();
        // Passes the tapped row's detail bean to the details page, with deliveryStatus set to
        // normal.
        mAdapter.setOnItemClickListener((baseQuickAdapter,view,position) ->{
            Intent intent = new Intent(getContext(), OnceDeliveryDetailsActivity.class);
            intent.putExtra("pointsDetailsBean",deliveryRecordList.get(position).getPointsDetailsBean());
            intent.putExtra("deliveryStatus","normal");
            startActivity(intent);
        });
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this, RecyclerView.VERTICAL,false);

        // An empty header row of zero height, placed ahead of the records in the adapter.
        TextView tvTitle = new TextView(this);
        tvTitle.setGravity(Gravity.CENTER);
        //设置头部和下列表格距离
        tvTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        mAdapter.addHeaderView(tvTitle);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(mAdapter);

        // Routes clicks on the no-data bar to onClick, which opens the month picker for that id.
        setOnClickListener(R.id.ll_title_no_data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delivery_record;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //获取到当前时间
        billTime = TimeUtils.getNowString().substring(0,7);
        //获取数据
        getDeliveryRecordList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    protected void initData() {
        getDeliveryRecordList();
    }

    /**
     * Each click first builds a join point and runs the SingleClick advice, which calls
     * onClick_aroundBody0 only when the tap is not a repeat.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) makeJP;
            Annotation annotation = ajc$anno$0;
            // The reflection lookup runs only until the annotation is cached in ajc$anno$0.
            if (annotation == null) {
                annotation = DeliveryRecordActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                ajc$anno$0 = annotation;
            }
            onClick_aroundBody1$advice(this, v, makeJP, aspectOf, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable th) {
            // rethrow passes any Throwable out unchanged, checked or not, without wrapping it.
            throw rethrow(th);
        }

    }

    /**
     * Posts the user id stored under the SPStaticUtils key userId together with billTime; a
     * successful reply replaces all rows and headers.
     */
    final void getDeliveryRecordList() {
        EasyHttp.post(this)
                .api(new GetIntegralBillGroupByApi()
                        .setUserId(SPStaticUtils.getString("userId"))
                        .setBillTime(billTime))
                .request(new HttpCallback<HttpListDataBean<DeliveryRecordBean>>(this) {

                    @Override
                    public void onSucceed(HttpListDataBean<DeliveryRecordBean> bean) {
                        // The refresh spinner is stopped on every path: success, an error reply,
                        // or a failure.
                        mRefreshLayout.finishRefresh();
                        if (bean.isSuccess()) {
                            dataFromServer.clear();
                            deliveryRecordList.clear();
                            //当数据源变化清除缓存
                            decoration.clearCache();
                            // The list object from the reply replaces dataFromServer, so the clear
                            // above only empties the previous list.
                            dataFromServer = bean.getObject().getList();
                            // Flattening example: a reply with two months holding 3 and 2 details
                            // gives 5 rows, the first three carrying the first month's time and
                            // totals. A month with no details adds no row and so gets no header.
                            for (int i = 0; i < dataFromServer.size(); i++) {
                                List<PointsDetailsBean> detail = dataFromServer.get(i).getDetail();
                                for (int j = 0; j < detail.size(); j++) {
                                    DeliveryRecordGroupByBean deliveryRecordGroupByBean = new  DeliveryRecordGroupByBean(dataFromServer.get(i).getTime(),dataFromServer.get(i).getTotalWeight(),dataFromServer.get(i).getTotalCount(),dataFromServer.get(i).getDetail().get(j));
                                    deliveryRecordList.add(deliveryRecordGroupByBean);
                                }
                            }
                            mAdapter.notifyDataSetChanged();

                            // When the reply holds no month groups, the no-data bar appears and
                            // shows the requested month.
                            if (dataFromServer.size() == 0){
                                llTitleNoData.setVisibility(View.VISIBLE);
                                tvDeliveryMonth.setText(billTime);
                            }else {
                                llTitleNoData.setVisibility(View.GONE);
                            }
                        }else {
                            // Error replies stop the spinner and show the server message, leaving
                            // the previous rows in place.
                            mRefreshLayout.finishRefresh();
                            toast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Network or parse failures keep the previous rows and show the exception
                        // message.
                        toast(e.getMessage());
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Click body that the advice runs. It acts only on the no-data bar id, opening the month
     * picker seeded with the current billTime.
     */
    private static final void onClick_aroundBody0(DeliveryRecordActivity deliveryRecordActivity, View view, JoinPoint joinPoint) {
        int id = view.getId();
        if (id == R.id.ll_title_no_data) {
            new DateDialog.Builder(deliveryRecordActivity.getContext())
                    // 标题可以不用填写
                    .setTitle(deliveryRecordActivity.getString(R.string.date_title))
                    // 确定按钮文本
                    .setConfirm(deliveryRecordActivity.getString(R.string.common_confirm))
                    // 设置 null 表示不显示取消按钮
                    .setCancel(deliveryRecordActivity.getString(R.string.common_cancel))
                    // 设置日期
                    .setDate(deliveryRecordActivity.billTime + "-10")
                    // 不选择具体月份日期
                    .setIgnoreDay()
                    // 设置监听器
                    .setListener(new DateDialog.OnListener() {

                        @Override
                        public void onSelected(BaseDialog dialog, int year, int month, int day) {
                            // Uses the same zero-padding as the header picker, so both paths write
                            // billTime in one format.
                            if (month < 10) {
                                deliveryRecordActivity.billTime = year + "-" + "0" + month;
                            } else {
                                deliveryRecordActivity.billTime = year + "-" + month;
                            }
                            //获取数据
                            deliveryRecordActivity.getDeliveryRecordList();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    })
                    .show();
        }
    }

    static {
        // Builds ajc$tjp_0 when the class loads, before any click can reach onClick.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        // Describes the execution of the public onClick(View) for the join point handed to the
        // advice.
        Factory factory = new Factory("DeliveryRecordActivity.java", DeliveryRecordActivity.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.pelrerel.classification.ui.activity.delivery.DeliveryRecordActivity", "android.view.View", "v", "", "void"), 251);
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave without a throws clause. The
     * RuntimeException return type only lets callers write throw rethrow(th), since the method
     * never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Ignores a repeated click on the same view within the SingleClick interval
    private static final void onClick_aroundBody1$advice(DeliveryRecordActivity deliveryRecordActivity, View view, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // The last View among the join point arguments is the one checked; if there is no View
        // argument, nothing runs, not even the click body.
        Object[] args = proceedingJoinPoint.getArgs();
        View view2 = null;
        for (Object obj : args) {
            if (obj instanceof View) {
                view2 = (View) obj;
            }
        }
        if (view2 != null) {
            // A click proceeds when at least singleClick.value() milliseconds have passed since
            // the last accepted click, or when it is on a different view id. For example, a second
            // tap on the same view inside that interval only logs.
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastTime(aspectOf) >= singleClick.value() || view2.getId() != SingleClickAspect.ajc$inlineAccessFieldGet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastId(aspectOf)) {
                // The last time and id are stored in the SingleClickAspect instance from aspectOf,
                // so each accepted click sets the reference that later clicks are measured
                // against.
                SingleClickAspect.ajc$inlineAccessFieldSet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastTime(aspectOf, currentTimeMillis);
                SingleClickAspect.ajc$inlineAccessFieldSet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastId(aspectOf, view2.getId());
                onClick_aroundBody0(deliveryRecordActivity, view, proceedingJoinPoint);
                return;
            }
            // A repeated tap is dropped, with only an info log.
            Log.i("SingleClick", "发生快速点击");
        }
    }
}
