/*
 * Shows a user's drop-off statistics in two modes, by count and by weight, both drawn from the
 * same server response. initData posts one request with the stored user id. On success the
 * response is kept in deliveryWeightAndCountBean: its daily list feeds two line charts and the
 * shared date-label list, and its per-category totals feed two ring pie charts. changeUI then
 * toggles which chart pair and which labels are visible, and fills the texts for the chosen mode.
 * Every changeUI call reads deliveryWeightAndCountBean, so it may only run after a successful
 * response has set it.
 */
package com.pelrerel.classification.ui.activity.delivery;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.request.IntegralBillStaticApi;
import com.pelrerel.classification.http.response.DeliveryWeightAndCountBean;
import com.pelrerel.classification.utils.aop.SingleClick;
import com.pelrerel.classification.utils.manager.PieChartManagger;
import com.pelrerel.classification.widget.CircularProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * description:投递重量和次数分类统计
 */
public class DeliveryWeightAndCountActivity extends MyActivity {
    /**
     * The two tab containers; changeUI swaps their half-gray and half-white backgrounds to mark
     * the active mode.
     */
    private RelativeLayout rlDeliverCount;
    private RelativeLayout rlDeliverWeight;
    /**
     * Despite the numbering, pie_chat2 shows the per-category counts and is visible in count mode,
     * while pie_chat shows the recyclable weights and is visible in weight mode.
     */
    private PieChart pie_chat2;
    private PieChart pie_chat;
    /**
     * pieChartManagger draws pie_chat2 and pieChartManagger2 draws pie_chat; both are created anew
     * on each successful response.
     */
    PieChartManagger pieChartManagger;
    PieChartManagger pieChartManagger2;
    /**
     * mLineChart plots daily counts from entries and mLineChart2 plots daily weights from
     * entries2; both take their x labels from mList.
     */
    LineChart mLineChart;
    LineChart mLineChart2;
    /**
     * Short date labels, one per daily list item and in the same order as the chart points. The
     * x-axis formatters of both line charts index into this list, so it must be filled before the
     * charts draw.
     */
    List<String> mList = new ArrayList<>();
    YAxis mLeftYAxis, mLeftYAxis2;
    YAxis mRightYAxis, mRightYAxis2;
    XAxis mXAxis, mXAxis2;
    Legend mLegend, mLegend2;
    private TextView tvTopNum;//顶部大数字
    private TextView tvTopUnit;//顶部描述
    private LinearLayout llFoodAndOther;
    private TextView tvFoodRubbish;
    private TextView tvFoodUnit;
    private TextView tvOtherRubbish;
    private TextView tvOtherUnit;
    private TextView tvRecyclableRubbish;
    private TextView tvRecyclableUnit;
    private TextView tvMetalRubbish;
    private TextView tvMetalUnit;
    private TextView tvBoliRubbish;
    private TextView tvBoliUnit;
    private TextView tvPagerRubbish;
    private TextView tvPagerUnit;
    private TextView tvSuliaoRubbish;
    private TextView tvSuliaoUnit;
    private TextView tvHarmfulUnit;
    private TextView tvCyRatio;
    private TextView tvQtRatio;
    private TextView tvKhsRatio;
    private TextView tvJsRatio;
    private TextView tvBlRatio;
    private TextView tvZzRatio;
    private TextView tvSlRatio;
    private TextView tvYhRatio;
    private TextView tvAccuracyRatio;
    private CircularProgressView cpvCheck;
    private LinearLayout llBg;
    private LinearLayout llBottomView;
    /**
     * Points for the count chart and the weight chart: x is the list index (0, 1, 2...) and y is
     * that item's count or weight.
     */
    List<Entry> entries = new ArrayList<>();
    List<Entry> entries2 = new ArrayList<>();
    /**
     * Daily items from the last response, replaced as a whole on success.
     */
    List<DeliveryWeightAndCountBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Last successful response; null until the request succeeds, and read by every branch of
     * changeUI.
     */
    private DeliveryWeightAndCountBean deliveryWeightAndCountBean;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_delivery_weight_and_count;
    }

    @Override
    protected void initView() {
        getStatusBarConfig()
                .statusBarDarkFont(true)
                .init();
        TitleBar titleBar = findViewById(R.id.title_bar);
        rlDeliverCount = findViewById(R.id.rl_deliver_count);
        rlDeliverWeight = findViewById(R.id.rl_deliver_weight);
        //两个饼状图
        pie_chat2 = findViewById(R.id.pie_chat2);
        pie_chat = findViewById(R.id.pie_chat);
        //两个折线图
        mLineChart = findViewById(R.id.mvDetailLineChart);
        mLineChart2 = findViewById(R.id.mvDetailLineChart2);
        tvTopNum = findViewById(R.id.tv_top_num);
        tvTopUnit = findViewById(R.id.tv_top_unit);
        llFoodAndOther = findViewById(R.id.ll_food_and_other);
        tvFoodRubbish = findViewById(R.id.tv_food_rubbish);
        tvFoodUnit = findViewById(R.id.tv_food_unit);
        tvOtherRubbish = findViewById(R.id.tv_other_rubbish);
        tvOtherUnit = findViewById(R.id.tv_other_unit);
        tvRecyclableRubbish = findViewById(R.id.tv_recyclable_rubbish);
        tvRecyclableUnit = findViewById(R.id.tv_recyclable_unit);
        tvMetalRubbish = findViewById(R.id.tv_metal_rubbish);
        tvMetalUnit = findViewById(R.id.tv_metal_unit);
        tvBoliRubbish = findViewById(R.id.tv_boli_rubbish);
        tvBoliUnit = findViewById(R.id.tv_boli_unit);
        tvPagerRubbish = findViewById(R.id.tv_pager_rubbish);
        tvPagerUnit = findViewById(R.id.tv_pager_unit);
        tvSuliaoRubbish = findViewById(R.id.tv_suliao_rubbish);
        tvSuliaoUnit = findViewById(R.id.tv_suliao_unit);
        tvHarmfulUnit = findViewById(R.id.tv_harmful_unit);
        tvCyRatio = findViewById(R.id.tv_cy_ratio);
        tvQtRatio = findViewById(R.id.tv_qt_ratio);
        tvKhsRatio = findViewById(R.id.tv_khs_ratio);
        tvJsRatio = findViewById(R.id.tv_js_ratio);
        tvBlRatio = findViewById(R.id.tv_bl_ratio);
        tvZzRatio = findViewById(R.id.tv_zz_ratio);
        tvSlRatio = findViewById(R.id.tv_sl_ratio);
        tvYhRatio = findViewById(R.id.tv_yh_ratio);
        tvAccuracyRatio = findViewById(R.id.tv_accuracy_ratio);
        cpvCheck = findViewById(R.id.cpv_check);
        llBg = findViewById(R.id.ll_bg);
        llBottomView = findViewById(R.id.ll_bottom_view);
        // The left button closes the page and the right button opens the delivery record list.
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
                startActivity(DeliveryRecordActivity.class);
            }
        });
        //设置点击事件
        setOnClickListener(R.id.rl_deliver_count, R.id.rl_deliver_weight);
    }

    @Override
    protected void initData() {
        // Data is fetched once here; no chart or label is filled until the response arrives.
        getDeliveryWeightAndCount();
    }

    /**
     * @method: getDeliveryWeightAndCount
     * @description: 投递的数量
     */
    private void getDeliveryWeightAndCount() {
        // Posts the statistics request for the user id stored under "userId"; the callback, bound
        // to this activity, receives the wrapped bean.
        EasyHttp.post(this)
                .api(new IntegralBillStaticApi().setUserId(SPStaticUtils.getString("userId")))
                .request(new HttpCallback<HttpDataBean<DeliveryWeightAndCountBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<DeliveryWeightAndCountBean> result) {
                        // A response can arrive and still report failure; in that case only its
                        // message is toasted and nothing on the page is filled.
                        if (result.isSuccess()) {
                            // The content background is made visible only once data has arrived.
                            llBg.setVisibility(View.VISIBLE);
                            deliveryWeightAndCountBean = result.getObject();
                            listBeans = deliveryWeightAndCountBean.getList();
                            // All three loops walk the same list, so label i, count point i and
                            // weight point i all describe the same day item.
                            for (int i = 0; i < listBeans.size(); i++) {
                                // Keeps the five characters at indices 5 through 9 of each date,
                                // so every date string must be at least 10 characters long or
                                // substring throws.
                                mList.add(listBeans.get(i).getDate().substring(5, 10));
                            }
                            for (int i = 0; i < listBeans.size(); i++) {
                                entries.add(new Entry(i, listBeans.get(i).getCount()));
                            }
                            for (int i = 0; i < listBeans.size(); i++) {
                                entries2.add(new Entry(i, listBeans.get(i).getWeight()));
                            }
                            // The count chart gets its points as a parameter, while the weight
                            // chart reads entries2 directly; both calls must follow the loops
                            // above.
                            initLineChart(entries);
                            initLineChart2();
                            // Count-mode ring: slices for recyclable, food waste and other, plus a
                            // harmful slice fixed at 0, which takes no arc. colors is matched to
                            // the entries by position, so the two lists must keep the same order
                            // and length.
                            List<PieEntry> pieEntries = new ArrayList<>();
                            pieEntries.add(new PieEntry(deliveryWeightAndCountBean.getKhsCounts(), "可回收垃圾"));
                            pieEntries.add(new PieEntry(deliveryWeightAndCountBean.getCyCounts(), "厨余垃圾"));
                            pieEntries.add(new PieEntry(deliveryWeightAndCountBean.getQtCounts(), "其他垃圾"));
                            pieEntries.add(new PieEntry(0, "有害"));
                            List<Integer> colors = new ArrayList<>();
                            colors.add(Color.parseColor("#1B6DDC"));
                            colors.add(Color.parseColor("#4AC763"));
                            colors.add(Color.parseColor("#848484"));
                            colors.add(Color.parseColor("#ff0000"));

                            // Weight-mode ring: paper, plastic, metal and glass weights only, with
                            // colors2 matched by position; food waste and other are not part of
                            // this chart.
                            List<PieEntry> pieEntries2 = new ArrayList<>();
                            pieEntries2.add(new PieEntry(deliveryWeightAndCountBean.getZzWeight(), "纸类"));
                            pieEntries2.add(new PieEntry(deliveryWeightAndCountBean.getSlWeight(), "塑料"));
                            pieEntries2.add(new PieEntry(deliveryWeightAndCountBean.getJsWeight(), "金属"));
                            pieEntries2.add(new PieEntry(deliveryWeightAndCountBean.getBlWeight(), "玻璃"));
                            List<Integer> colors2 = new ArrayList<>();
                            colors2.add(Color.parseColor("#FFB638"));
                            colors2.add(Color.parseColor("#68A8FF"));
                            colors2.add(Color.parseColor("#2EE287"));
                            colors2.add(Color.parseColor("#5EE6FF"));
                            pieChartManagger = new PieChartManagger(pie_chat2);
                            pieChartManagger.showRingPieChart(pieEntries, colors);
                            pieChartManagger2 = new PieChartManagger(pie_chat);
                            pieChartManagger2.showRingPieChart(pieEntries2, colors2);
                            //状态转换
                            changeUI(0);
                        } else {
                            toast(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Sets up the weight line chart with the same layout as initLineChart but a larger y scale;
     * each call reapplies the settings and replaces the chart's data.
     */
    private void initLineChart2() {
        mXAxis2 = mLineChart2.getXAxis();//获取X轴实例
        mLeftYAxis2 = mLineChart2.getAxisLeft();//获取左纵轴实例
        mRightYAxis2 = mLineChart2.getAxisRight();//获取右纵轴实例
        mLegend2 = mLineChart2.getLegend();//获取图标控件
        mLegend2.setEnabled(false);//隐藏图例
        mLineChart2.getDescription().setEnabled(false);//隐藏描述
        //触摸设置
        mLineChart2.setDragEnabled(true);//设置可拖动
        mLineChart2.setScaleEnabled(true);//设置可缩放
        mLineChart2.setTouchEnabled(true);//设置可触摸
        //X轴设置显示位置在底部
        mXAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis2.setDrawGridLines(false);//垂直网格线
        mXAxis2.setTextColor(Color.parseColor("#c7c7c7"));
        // The x axis is fixed to 0..6, giving seven integer positions; granularity 1 keeps the
        // labels on whole indices.
        mXAxis2.setAxisMinimum(0f);//0开始
        mXAxis2.setAxisMaximum(6f);//6结束
        mXAxis2.setLabelCount(6, false);//设置标签个数
        mXAxis2.setGranularity(1f);
        mXAxis2.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Axis values are cast to int to index mList. Positions with no list item, such as
                // index 5 when only 3 dates came back, get an empty label instead of throwing.
                int index = (int) value;
                if (index >= mList.size()) {
                    return "";
                } else {
                    return mList.get(index);
                }
            }
        });
        //右边Y轴设置
        mRightYAxis2.setEnabled(false);
        //左边Y轴设置
        mLeftYAxis2.setDrawAxisLine(false);//去掉纵线
        mLeftYAxis2.setTextColor(Color.parseColor("#c7c7c7"));
        mLeftYAxis2.setGridColor(Color.parseColor("#c7c7c7"));//网格线颜色
        mLeftYAxis2.setAxisMinimum(0f);
        // Weight scale: y labels at least 50 apart and at most 2000 units visible at once, against
        // 2 and 20 for the count chart.
        mLeftYAxis2.setGranularity(50);
        mLineChart2.setVisibleYRangeMaximum(2000, YAxis.AxisDependency.LEFT);//y轴最大值
        mLineChart2.setVisibleXRangeMaximum(7);
        //图表数据设置
        LineDataSet mLineDataSet = new LineDataSet(entries2, "温度");
        mLineDataSet.setColor(getResources().getColor(R.color.theme_color));//数据曲线色
        mLineDataSet.setCircleColor(getResources().getColor(R.color.theme_color));//数据点圆点色
        mLineDataSet.setDrawCircleHole(false);
        mLineDataSet.setLineWidth(1f);//设置线宽
        mLineDataSet.setCircleRadius(1.5f);//设置焦点圆心的大小
        mLineDataSet.setValueTextSize(10f);
        mLineDataSet.setDrawFilled(true);//设置折线图填充
        mLineDataSet.setFillColor(Color.parseColor("#0ea571"));
        mLineDataSet.setFormLineWidth(1f);//设置图表左侧关于绿色那里粗细
        mLineDataSet.setFormSize(15.f);//设置图表左侧关于绿色那里大小
        mLineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Point values are shown without decimals by cutting the float text at the dot:
                // 12.0 becomes "12" and 3.7 becomes "3", so values are truncated rather than
                // rounded.
                String str = value + "";
                if (str.length() == 0) return str;
                str = str.substring(0, str.indexOf("."));
                return str;
            }
        });
        // Cubic Bezier mode smooths the line between points, and the fill set above shades the
        // area under it.
        mLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        LineData mLineData = new LineData(mLineDataSet);
        // setData swaps in the new data object and invalidate triggers the redraw.
        mLineChart2.setData(mLineData);
        mLineChart2.invalidate();
    }

    /**
     * Sets up the count line chart from the given point list; the setup mirrors initLineChart2 and
     * differs only in y granularity and visible range.
     */
    private void initLineChart(List<Entry> entries) {
        mXAxis = mLineChart.getXAxis();//获取X轴实例
        mLeftYAxis = mLineChart.getAxisLeft();//获取左纵轴实例
        mRightYAxis = mLineChart.getAxisRight();//获取右纵轴实例
        mLegend = mLineChart.getLegend();//获取图标控件
        mLegend.setEnabled(false);//隐藏图例
        mLineChart.getDescription().setEnabled(false);//隐藏描述
        //触摸设置
        mLineChart.setDragEnabled(true);//设置可拖动
        mLineChart.setScaleEnabled(true);//设置可缩放
        mLineChart.setTouchEnabled(true);//设置可触摸
        //X轴设置显示位置在底部
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setDrawGridLines(false);//垂直网格线
        mXAxis.setTextColor(Color.parseColor("#c7c7c7"));
        mXAxis.setAxisMinimum(0f);//0开始
        mXAxis.setAxisMaximum(6f);//6结束
        mXAxis.setLabelCount(6, false);//设置标签个数
        mXAxis.setGranularity(1f);
        mXAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                if (index >= mList.size()) {
                    return "";
                } else {
                    return mList.get(index);
                }
            }
        });
        //右边Y轴设置
        mRightYAxis.setEnabled(false);
        //左边Y轴设置
        mLeftYAxis.setDrawAxisLine(false);//去掉纵线
        mLeftYAxis.setTextColor(Color.parseColor("#c7c7c7"));
        mLeftYAxis.setGridColor(Color.parseColor("#c7c7c7"));//网格线颜色
        mLeftYAxis.setAxisMinimum(0f);
        // Count scale: y labels at least 2 apart and at most 20 units visible at once.
        mLeftYAxis.setGranularity(2);
        mLineChart.setVisibleYRangeMaximum(20, YAxis.AxisDependency.LEFT);//y轴最大值
        mLineChart.setVisibleXRangeMaximum(7);
        //图表数据设置
        LineDataSet mLineDataSet = new LineDataSet(entries, "温度");
        mLineDataSet.setColor(getResources().getColor(R.color.theme_color));//数据曲线色
        mLineDataSet.setCircleColor(getResources().getColor(R.color.theme_color));//数据点圆点色
        mLineDataSet.setDrawCircleHole(false);
        mLineDataSet.setLineWidth(1f);//设置线宽
        mLineDataSet.setCircleRadius(1.5f);//设置焦点圆心的大小
        mLineDataSet.setValueTextSize(10f);
        mLineDataSet.setDrawFilled(true);//设置折线图填充
        mLineDataSet.setFillColor(Color.parseColor("#0ea571"));
        mLineDataSet.setFormLineWidth(1f);//设置图表左侧关于绿色那里粗细
        mLineDataSet.setFormSize(15.f);//设置图表左侧关于绿色那里大小
        mLineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Uses the same truncating formatter as the weight chart, so 4.0 shows as "4".
                String str = value + "";
                if (str.length() == 0) return str;
                str = str.substring(0, str.indexOf("."));
                return str;
            }
        });
        mLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        LineData mLineData = new LineData(mLineDataSet);
        mLineChart.setData(mLineData);
        mLineChart.invalidate();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // The two tab ids registered in initView select the mode; taps on any other view change
        // nothing.
        switch (v.getId()) {
            case R.id.rl_deliver_count://投递次数
                changeUI(0);
                break;
            case R.id.rl_deliver_weight://投递重量
                changeUI(1);
                break;
            default:
                break;
        }
    }

    /**
     * @method: changeUI
     * @description: 改变ui
     */
    private void changeUI(int type) {
        // Mode 0 shows counts and mode 1 shows weights; any other value leaves the page as it is.
        // Both modes refresh the accuracy text and progress ring.
        switch (type) {
            case 0:
                pie_chat2.setVisibility(View.VISIBLE);
                pie_chat.setVisibility(View.GONE);
                mLineChart.setVisibility(View.VISIBLE);
                mLineChart2.setVisibility(View.GONE);
                llBottomView.setVisibility(View.VISIBLE);
                rlDeliverCount.setBackgroundResource(R.drawable.bg_left_half_gray);
                rlDeliverWeight.setBackgroundResource(R.drawable.bg_right_half_white);
                // Numbers are turned into text by string concatenation, so each is shown exactly
                // as its getter returns it.
                tvTopNum.setText(deliveryWeightAndCountBean.getTotalCounts() + "");
                tvTopUnit.setText("  投放次数（次）");
                llFoodAndOther.setVisibility(View.VISIBLE);
                tvFoodUnit.setText("次");
                tvFoodRubbish.setText(deliveryWeightAndCountBean.getCyCounts() + "");
                tvOtherUnit.setText("次");
                tvOtherRubbish.setText(deliveryWeightAndCountBean.getQtCounts() + "");
                tvRecyclableUnit.setText("次");
                tvRecyclableRubbish.setText(deliveryWeightAndCountBean.getKhsCounts() + "");
                tvMetalUnit.setText("次");
                tvMetalRubbish.setText(deliveryWeightAndCountBean.getJsCounts() + "");
                tvBoliUnit.setText("次");
                tvBoliRubbish.setText(deliveryWeightAndCountBean.getBlCounts() + "");
                tvPagerUnit.setText("次");
                tvPagerRubbish.setText(deliveryWeightAndCountBean.getZzCounts() + "");
                tvSuliaoUnit.setText("次");
                tvSuliaoRubbish.setText(deliveryWeightAndCountBean.getSlCounts() + "");
                tvHarmfulUnit.setText("次");
                // Ratios come from the bean as ready-made strings and get the share prefix; the
                // harmful share is fixed text, since no harmful figure is read from the bean.
                tvCyRatio.setText("占比" + deliveryWeightAndCountBean.getCyCountsRatio());
                tvQtRatio.setText("占比" + deliveryWeightAndCountBean.getQtCountsRatio());
                tvKhsRatio.setText("占比" + deliveryWeightAndCountBean.getKhsCountsRatio());
                tvJsRatio.setText("占比" + deliveryWeightAndCountBean.getJsCountsRatio());
                tvBlRatio.setText("占比" + deliveryWeightAndCountBean.getBlCountsRatio());
                tvZzRatio.setText("占比" + deliveryWeightAndCountBean.getZzCountsRatio());
                tvSlRatio.setText("占比" + deliveryWeightAndCountBean.getSlCountsRatio());
                tvYhRatio.setText("占比0.0%");
                tvAccuracyRatio.setText(deliveryWeightAndCountBean.getAccuracyRatio());
                // Progress is the text before the first percent sign, parsed and then truncated:
                // "87.5%" gives 87.5 and then 87. A prefix that is not a number makes parseDouble
                // throw.
                String[] split = deliveryWeightAndCountBean.getAccuracyRatio().split("%");
                cpvCheck.setProgress((int) Double.parseDouble(split[0]));
                break;
            // Weight mode hides the bottom view and the food and other row; their values are not
            // refreshed here, only their units switch to g.
            case 1:
                llBottomView.setVisibility(View.GONE);
                pie_chat2.setVisibility(View.GONE);
                pie_chat.setVisibility(View.VISIBLE);
                mLineChart.setVisibility(View.GONE);
                mLineChart2.setVisibility(View.VISIBLE);
                rlDeliverCount.setBackgroundResource(R.drawable.bg_left_half_white);
                rlDeliverWeight.setBackgroundResource(R.drawable.bg_right_half_gray);
                llFoodAndOther.setVisibility(View.GONE);
                tvFoodUnit.setText("g");
                tvOtherUnit.setText("g");
                // A weight above 9999 switches the unit to kg and is divided by 1000. So 9999
                // stays "9999" in g, while 12345 shows as 12345 / 1000 in kg; whether that
                // quotient keeps decimals depends on the getter's numeric type.
                if (deliveryWeightAndCountBean.getTotalWeight() > 9999) {
                    tvTopUnit.setText("  投放重量（kg）");
                    tvTopNum.setText(deliveryWeightAndCountBean.getTotalWeight() / 1000 + "");
                } else {
                    tvTopUnit.setText("  投放重量（g）");
                    tvTopNum.setText(deliveryWeightAndCountBean.getTotalWeight() + "");
                }
                // The same 9999 threshold is applied to each category separately, so one row may
                // read kg while another reads g.
                if (deliveryWeightAndCountBean.getKhsWeight() > 9999) {
                    tvRecyclableUnit.setText("kg");
                    tvRecyclableRubbish.setText((deliveryWeightAndCountBean.getKhsWeight() / 1000) + "");
                } else {
                    tvRecyclableUnit.setText("g");
                    tvRecyclableRubbish.setText((deliveryWeightAndCountBean.getKhsWeight()) + "");
                }
                if (deliveryWeightAndCountBean.getJsWeight() > 9999) {
                    tvMetalUnit.setText("kg");
                    tvMetalRubbish.setText((deliveryWeightAndCountBean.getJsWeight() / 1000) + "");
                } else {
                    tvMetalUnit.setText("g");
                    tvMetalRubbish.setText((deliveryWeightAndCountBean.getJsWeight()) + "");
                }
                if (deliveryWeightAndCountBean.getBlWeight() > 9999) {
                    tvBoliUnit.setText("kg");
                    tvBoliRubbish.setText((deliveryWeightAndCountBean.getBlWeight() / 1000) + "");
                } else {
                    tvBoliUnit.setText("g");
                    tvBoliRubbish.setText((deliveryWeightAndCountBean.getBlWeight()) + "");
                }
                if (deliveryWeightAndCountBean.getZzWeight() > 9999) {
                    tvPagerUnit.setText("kg");
                    tvPagerRubbish.setText((deliveryWeightAndCountBean.getZzWeight() / 1000) + "");
                } else {
                    tvPagerUnit.setText("g");
                    tvPagerRubbish.setText((deliveryWeightAndCountBean.getZzWeight()) + "");
                }
                if (deliveryWeightAndCountBean.getSlWeight() > 9999) {
                    tvSuliaoUnit.setText("kg");
                    tvSuliaoRubbish.setText((deliveryWeightAndCountBean.getSlWeight() / 1000) + "");
                } else {
                    tvSuliaoUnit.setText("g");
                    tvSuliaoRubbish.setText((deliveryWeightAndCountBean.getSlWeight()) + "");
                }
                // Only the five recyclable ratios change to weight shares; tvCyRatio and tvQtRatio
                // keep the text set in count mode.
                tvKhsRatio.setText("占比" + deliveryWeightAndCountBean.getKhsWeightRatio());
                tvJsRatio.setText("占比" + deliveryWeightAndCountBean.getJsWeightRatio());
                tvBlRatio.setText("占比" + deliveryWeightAndCountBean.getBlWeightRatio());
                tvZzRatio.setText("占比" + deliveryWeightAndCountBean.getZzWeightRatio());
                tvSlRatio.setText("占比" + deliveryWeightAndCountBean.getSlWeightRatio());
                tvYhRatio.setText("占比0.0%");
                tvAccuracyRatio.setText(deliveryWeightAndCountBean.getAccuracyRatio());
                // Same parsing as in count mode: the text before the first percent sign is parsed
                // and truncated to an int for the progress ring.
                String[] split2 = deliveryWeightAndCountBean.getAccuracyRatio().split("%");
                cpvCheck.setProgress((int) Double.parseDouble(split2[0]));
                // Only a unit label exists for the harmful category; this sets it to g to match
                // the other weights.
                tvHarmfulUnit.setText("g");
                break;
            default:
                break;
        }
    }
}
