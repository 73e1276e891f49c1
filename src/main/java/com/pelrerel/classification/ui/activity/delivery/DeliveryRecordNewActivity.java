/*
 * Shows the user's delivery statistics: a POST request keyed by the userId held in shared
 * preferences returns one bean with totals, per-category counts and weights, an accuracy ratio and
 * day, week and month series. On success initTopView fills the summary in count mode, and
 * initChartData turns the series into label and Entry lists that initLineChart draws. The radio
 * group picks the time range, while the isCount flag set by initTopView picks count or weight
 * entries, so both handlers share that flag and the stored lists. The summary tiles switch mode
 * through onClick, which ignores taps until the bean has arrived.
 */
package com.pelrerel.classification.ui.activity.delivery;

import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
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
import com.pelrerel.classification.widget.CircularProgressView;

import java.util.ArrayList;
import java.util.List;

public class DeliveryRecordNewActivity extends MyActivity {

    private TextView tvCountTitle;
    private TextView tvCountValue;
    private TextView tvKHSCount;
    private TextView tvCYCount;
    private TextView tvQTCount;
    private TextView tvZZCount;
    private TextView tvJSCount;
    private TextView tvSLCount;
    private TextView tvBLCount;
    private View viewCount;
    private View viewWeight;
    private CircularProgressView cpvCheck;
    private TextView tvPercentBlack;
    private TextView tvTotalPercent;
    private TextView tvCountOrWeight;
    private LineChart mLineChart;
    private RadioGroup radioGroup;

    /**
     * X-axis labels for the day range; each range keeps one label list shared by its count and
     * weight series.
     */
    private final List<String> mListToday = new ArrayList<>();
    /**
     * Count points for the day range. Each point's x value is its position in the server list, so
     * it also indexes the matching label.
     */
    private final List<Entry> mEntryToday = new ArrayList<>();

    private final List<String> mListWeek = new ArrayList<>();
    private final List<Entry> mEntryWeek = new ArrayList<>();

    private final List<String> mListMonth = new ArrayList<>();
    private final List<Entry> mEntryMonth = new ArrayList<>();

    private final List<Entry> mEntryWeightDay = new ArrayList<>();

    private final List<Entry> mEntryWeightWeek = new ArrayList<>();

    private final List<Entry> mEntryWeightMonth = new ArrayList<>();

    /**
     * True while the summary shows counts; the range listener reads it to choose between count and
     * weight entries.
     */
    private boolean isCount = true;

    /**
     * Null until the statistics request succeeds; onClick checks it before redrawing the summary.
     */
    private DeliveryWeightAndCountBean deliveryWeightAndCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delivery_record_new;
    }

    @Override
    protected void initView() {
        tvCountTitle = findViewById(R.id.tv_total_count_title);
        tvCountValue = findViewById(R.id.tv_total_count_content);
        tvKHSCount = findViewById(R.id.tv_khs_count);
        tvCYCount = findViewById(R.id.tv_cy_count);
        tvQTCount = findViewById(R.id.tv_qt_count);
        tvZZCount = findViewById(R.id.tv_zz_count);
        tvJSCount = findViewById(R.id.tv_js_count);
        tvSLCount = findViewById(R.id.tv_sl_count);
        tvBLCount = findViewById(R.id.tv_bl_count);
        tvPercentBlack = findViewById(R.id.tv_total_percent_black);
        tvTotalPercent = findViewById(R.id.tv_total_percent);
        viewCount = findViewById(R.id.view_count);
        viewWeight = findViewById(R.id.view_weight);
        cpvCheck = findViewById(R.id.cpv_check);
        tvCountOrWeight = findViewById(R.id.tv_count_weight);
        mLineChart = findViewById(R.id.day_chart);
        radioGroup = findViewById(R.id.rg_time);

        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {
                // The right title button opens DeliveryRecordActivity.
                startActivity(DeliveryRecordActivity.class);
            }
        });

        // Both summary tiles are routed to onClick, which maps the count tile to mode 0 and the
        // weight tile to mode 1.
        setOnClickListener(R.id.rl_deliver_count
                , R.id.rl_deliver_weight);
    }

    @Override
    protected void initData() {
        // The request only starts here and its result arrives later in a callback; initTopView
        // then relies on the listener below to draw the chart for the checked range.
        getDeliveryWeightAndCount();

        // Each range redraws the chart from the lists built by initChartData. The clearCheck in
        // initTopView also fires this with no button id, which matches no case and draws nothing.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_day:
                    if (isCount) {
                        initLineChart(mListToday, mEntryToday);
                    } else {
                        initLineChart(mListToday, mEntryWeightDay);
                    }
                    break;

                case R.id.rb_week:
                    if (isCount) {
                        initLineChart(mListWeek, mEntryWeek);
                    } else {
                        initLineChart(mListWeek, mEntryWeightWeek);
                    }
                    break;

                case R.id.rb_month:
                    if (isCount) {
                        initLineChart(mListMonth, mEntryMonth);
                    } else {
                        initLineChart(mListMonth, mEntryWeightMonth);
                    }
                    break;
            }
        });
    }

    private void getDeliveryWeightAndCount() {
        EasyHttp.post(this)
                .api(new IntegralBillStaticApi().setUserId(SPStaticUtils.getString("userId")))
                .request(new HttpCallback<HttpDataBean<DeliveryWeightAndCountBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<DeliveryWeightAndCountBean> data) {
                        // A reply whose isSuccess is false only shows its message and leaves the
                        // bean null, so the summary tiles stay inert.
                        if (data.isSuccess()) {
                            deliveryWeightAndCount = data.getObject();

                            // The series lists are still empty at this point, so a redraw
                            // triggered by checking rb_day shows no points; initChartData fills
                            // the lists and then draws the day count chart itself.
                            initTopView(0);

                            initChartData();
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    private void initTopView(int type) {
        // Mode 0 means counts and any other value means weights; the chart is reset to the day
        // range each time the mode changes.
        isCount = type == 0;

        // isCount is set before this call on purpose: checking the button fires the range listener,
        // which reads isCount to pick the count or weight series. The check is cleared first, so
        // the listener also fires when rb_day is already checked.
        radioGroup.clearCheck();
        radioGroup.check(R.id.rb_day);

        if (type == 0) {
            tvCountTitle.setText("投放次数（次）");
            tvCountValue.setText(deliveryWeightAndCount.getTotalCounts() + "");
            tvKHSCount.setText(deliveryWeightAndCount.getKhsCounts() + "");
            tvCYCount.setText(deliveryWeightAndCount.getCyCounts() + "");
            tvQTCount.setText(deliveryWeightAndCount.getQtCounts() + "");
            tvZZCount.setText(deliveryWeightAndCount.getZzCounts() + "");
            tvJSCount.setText(deliveryWeightAndCount.getJsCounts() + "");
            tvSLCount.setText(deliveryWeightAndCount.getSlCounts() + "");
            tvBLCount.setText(deliveryWeightAndCount.getBlCounts() + "");

            viewCount.setVisibility(View.VISIBLE);
            viewWeight.setVisibility(View.INVISIBLE);

            tvCountOrWeight.setText("单位：次");
        } else {
            // Totals above 9999 are shown under the kg title as the value divided by 1000, while
            // smaller totals stay in grams: 9999 stays in g and 10000 switches to kg.
            if (deliveryWeightAndCount.getTotalWeight() > 9999) {
                tvCountTitle.setText("投放重量（kg）");
                tvCountValue.setText(deliveryWeightAndCount.getTotalWeight() / 1000 + "");
            } else {
                tvCountTitle.setText("投放重量（g）");
                tvCountValue.setText("" + deliveryWeightAndCount.getTotalWeight());
            }

            // The per-category weights are printed unconverted, so they stay in the g unit shown
            // by the label below even when the total switches to kg.
            tvKHSCount.setText(deliveryWeightAndCount.getKhsWeight() + "");
            tvCYCount.setText(deliveryWeightAndCount.getCyWeight() + "");
            tvQTCount.setText(deliveryWeightAndCount.getQtWeight() + "");
            tvZZCount.setText(deliveryWeightAndCount.getZzWeight() + "");
            tvJSCount.setText(deliveryWeightAndCount.getJsWeight() + "");
            tvSLCount.setText(deliveryWeightAndCount.getSlWeight() + "");
            tvBLCount.setText(deliveryWeightAndCount.getBlWeight() + "");

            viewCount.setVisibility(View.INVISIBLE);
            viewWeight.setVisibility(View.VISIBLE);

            tvCountOrWeight.setText("单位：g");
        }

        String accuracyRatio = deliveryWeightAndCount.getAccuracyRatio();
        if (!TextUtils.isEmpty(accuracyRatio)) {
            tvTotalPercent.setText(accuracyRatio);
            tvPercentBlack.setText(accuracyRatio);
            String[] split = accuracyRatio.split("%");
            // The ratio arrives as text with a percent sign: "87.5%" splits to "87.5", parses to
            // 87.5 and truncates to progress 87. Text without a leading number makes parseDouble
            // throw.
            int progress = (int) Double.parseDouble(split[0]);
            cpvCheck.setProgress(progress);

        } else {
            // With no ratio only tvTotalPercent is reset; tvPercentBlack and the progress ring
            // keep whatever they showed before.
            tvTotalPercent.setText("0.0%");
        }
    }

    private void initChartData() {
        List<DeliveryWeightAndCountBean.ListBean> listDay = deliveryWeightAndCount.getListDay();
        List<DeliveryWeightAndCountBean.ListBean> listWeek = deliveryWeightAndCount.getList();
        List<DeliveryWeightAndCountBean.ListBean> listMonth = deliveryWeightAndCount.getListMonth();

        // Day labels are used as returned, while week and month labels are cut below. Each series
        // uses its list index as x, so labels and points line up by position.
        for (DeliveryWeightAndCountBean.ListBean bean : listDay) {
            mListToday.add(bean.getDate());
        }

        for (int i = 0; i < listDay.size(); i++) {
            mEntryToday.add(new Entry(i, listDay.get(i).getCount()));
        }

        for (int i = 0; i < listDay.size(); i++) {
            mEntryWeightDay.add(new Entry(i, listDay.get(i).getWeight()));
        }

        for (DeliveryWeightAndCountBean.ListBean bean : listWeek) {
            // Keeps the five characters at indexes 5 to 9 of each date string. A date shorter than
            // 10 characters throws StringIndexOutOfBoundsException and stops the rest of the chart
            // setup.
            mListWeek.add(bean.getDate().substring(5, 10));
        }

        for (int i = 0; i < listWeek.size(); i++) {
            mEntryWeek.add(new Entry(i, listWeek.get(i).getCount()));
        }

        for (int i = 0; i < listWeek.size(); i++) {
            mEntryWeightWeek.add(new Entry(i, listWeek.get(i).getWeight()));
        }

        for (DeliveryWeightAndCountBean.ListBean bean : listMonth) {
            mListMonth.add(bean.getDate().substring(5, 10));
        }

        for (int i = 0; i < listMonth.size(); i++) {
            mEntryMonth.add(new Entry(i, listMonth.get(i).getCount()));
        }

        for (int i = 0; i < listMonth.size(); i++) {
            mEntryWeightMonth.add(new Entry(i, listMonth.get(i).getWeight()));
        }

        // Starts on the day count chart, matching the rb_day check and the count mode set by
        // initTopView just before.
        initLineChart(mListToday, mEntryToday);
    }

    /**
     * Rebuilds the chart from one label list and one entry list. Both must come from the same
     * range so that each x index has a label.
     */
    private void initLineChart(List<String> xList, List<Entry> entries) {

        XAxis xAxis = mLineChart.getXAxis();
        YAxis axisLeft = mLineChart.getAxisLeft();
        YAxis axisRight = mLineChart.getAxisRight();
        Legend legend = mLineChart.getLegend();

        legend.setEnabled(false);

        mLineChart.getDescription().setEnabled(false);

        mLineChart.setDragEnabled(true); //设置是否可以拖拽
        mLineChart.setScaleEnabled(true); //设置是否可以缩放
        mLineChart.setTouchEnabled(true); //设置是否可以触摸

        // Resets the viewport to a 1.5 times horizontal zoom on every redraw, so the points are
        // spread wider and the chart can be dragged sideways.
        Matrix matrixTest = new Matrix();
        matrixTest.postScale(1.5f, 1.0f);//两个参数分别是x,y轴的缩放比例。例如：将x轴的数据放大为之前的1.5倍

        mLineChart.getViewPortHandler().refresh(matrixTest, mLineChart, false);

        //设置动画
        mLineChart.animateX(1000);


        //设置X轴 ,左y轴和右y轴
        //设置X轴
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置X轴数据的显示位置
        xAxis.setDrawGridLines(false); //设置是否显示X轴网格线
        xAxis.setTextColor(Color.parseColor("#c7c7c7"));
        xAxis.setAxisMinimum(0f); //设置X轴的最小值
        // The axis runs from 0 to the label count, one slot past the last point: with 7 labels the
        // points sit at 0 to 6, and the slot at 7 gets an empty label from the formatter.
        xAxis.setAxisMaximum(xList.size()); //设置X轴的最大值
        xAxis.setLabelCount(xList.size(), false); //设置X轴的刻度数量，第二个参数为false时以这个值为参考进行平均分配
        xAxis.setGranularity(1f); //设置X轴坐标之间的最小间隔

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Positions at or beyond the end of the label list, such as the extra slot at the
                // axis maximum, print nothing instead of indexing past the end.
                if ((int) value >= xList.size()) {
                    return "";
                }
                return xList.get((int) value);
            }
        });


        axisRight.setEnabled(false);

        axisLeft.setDrawAxisLine(false);
        axisLeft.setAxisMinimum(0f);//设置Y轴的最小值
        // Y-axis labels stay at least 2 units apart, and the axis starts at 0 whatever the data.
        axisLeft.setGranularity(2f); //设置Y轴坐标之间的最小间隔

        // At most 7 x units are visible at once; the rest of a longer series is reached by
        // dragging.
        mLineChart.setVisibleXRangeMaximum(7f);    //最多显示个数

        //设置数据
        LineDataSet set = new LineDataSet(entries, "count");

        int colorAccent = getResources().getColor(R.color.theme_color);

        //折线的颜色
        set.setColor(colorAccent);
        //折点的颜色
        set.setCircleColor(colorAccent);

        //不绘制圆点的空心
        set.setDrawCircleHole(false);

        set.setLineWidth(1f); //设置（点与点）之间的线的宽度
        set.setCircleRadius(1.5f); //设置点的大小
        set.setValueTextSize(10f); //点上数据值的大小
        set.setHighLightColor(Color.parseColor("#0EA571")); //设置高亮线的颜色

        set.setColor(Color.parseColor("#0EA571"));//折线颜色
        set.setFillColor(Color.parseColor("#30CE98"));
        set.setDrawFilled(true);
        set.setFillColor(Color.parseColor("#30CE98"));

        set.setFormLineWidth(1f);
        set.setFormSize(15f);

        //数值只显示整数部分
        set.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Cuts the float's text at its decimal point to keep the integer part: 12.0
                // becomes "12" and 3.7 becomes "3", so values are truncated rather than rounded.
                String s = value + "";
                if (s.length() == 0) {
                    return s;
                }
                int index = s.indexOf(".");
                return s.substring(0, index);
            }
        });

        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);//折线圆滑
        LineData chartData = new LineData(set);
        // setData replaces whatever series was shown before, and invalidate redraws the chart with
        // the new settings.
        mLineChart.setData(chartData);
        mLineChart.invalidate();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Nothing to show until the statistics have loaded (their request may also have failed).
        if (deliveryWeightAndCount == null) {
            return;
        }
        // Redrawing the summary also resets the range to day, through the rb_day check in
        // initTopView.
        switch (v.getId()) {
            case R.id.rl_deliver_count:
                initTopView(0);
                break;

            case R.id.rl_deliver_weight:
                initTopView(1);
                break;
        }
    }
}
