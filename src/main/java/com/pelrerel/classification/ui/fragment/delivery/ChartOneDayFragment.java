/*
 * Fetches delivery statistics for the user id kept in shared preferences and draws the per-day
 * counts of the returned week list as a filled, smoothed line chart. initView finds the chart and
 * configures it once through initChart. initData posts the request; on a successful reply it
 * stores the bean and calls showData, which turns each day into an x-index entry plus an "MM-dd"
 * label and hands the entries to setData. The x-axis formatter reads the same label list, so
 * labels and entries share indices, and the chart's selection callbacks are registered but do
 * nothing.
 */
package com.pelrerel.classification.ui.fragment.delivery;

import android.graphics.Color;
import android.os.Bundle;

import com.blankj.utilcode.util.SPStaticUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.base.MyFragment;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.request.IntegralBillStaticApi;
import com.pelrerel.classification.http.response.DeliveryWeightAndCountBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChartOneDayFragment extends MyFragment<MyActivity> implements
        OnChartValueSelectedListener {
    private LineChart chart;
    private List<String> mListToday = new ArrayList<>();
    private List<Entry> mEntryToday = new ArrayList<>();
    private List<String> mListWeek = new ArrayList<>();
    private List<Entry> mEntryWeek = new ArrayList<>();
    private List<String> mListMonth = new ArrayList<>();
    private List<Entry> mEntryMonth = new ArrayList<>();

    private DeliveryWeightAndCountBean deliveryBean;
    /**
     * Stores the flag under the "landscape" key of the arguments bundle.
     */
    public static ChartOneDayFragment newInstance(boolean isLandscape) {
        ChartOneDayFragment fragment = new ChartOneDayFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("landscape", isLandscape);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_one_day;
    }

    @Override
    protected void initView() {
        // initChart must run after the chart view is found, since every setting it makes goes to
        // this instance.
        chart = findViewById(R.id.day_chart);
        initChart();
    }

    /**
     * Loads the user's delivery statistics, which showData draws.
     */
    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new IntegralBillStaticApi().setUserId(SPStaticUtils.getString("userId")))
                .request(new HttpCallback<HttpDataBean<DeliveryWeightAndCountBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<DeliveryWeightAndCountBean> data) {
                        // A reply that arrives but reports failure shows its message as a toast
                        // and leaves the chart without data; deliveryBean keeps its previous
                        // value.
                        if (data.isSuccess()) {
                            deliveryBean = data.getObject();
                            showData();
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Needs deliveryBean to be set, so it runs only from the success callback. Each date is cut to
     * characters 5 to 9, so a date written as "yyyy-MM-dd..." yields its "MM-dd" part, which is
     * the label the x-axis formatter shows.
     */
    private void showData() {
        List<DeliveryWeightAndCountBean.ListBean> listWeek = deliveryBean.getList();
        List<DeliveryWeightAndCountBean.ListBean> listMonth = deliveryBean.getListMonth();

        for (DeliveryWeightAndCountBean.ListBean listBean : listWeek) {
            mListWeek.add(listBean.getDate().substring(5,10));
        }
        // Each entry's x value is its position i in the list and its y value is that day's count;
        // for example, the third day with count 7 becomes Entry(2, 7), matching label index 2.
        for (int i = 0; i < listWeek.size(); i++) {
            mEntryWeek.add(new Entry(i,listWeek.get(i).getCount()));
        }

        // Month labels are collected here, but only the week entries are passed to setData.
        for (DeliveryWeightAndCountBean.ListBean listBean : listMonth) {
            mListMonth.add(listBean.getDate().substring(5,10));
        }

        setData(mEntryWeek);
        chart.invalidate();
    }

    /**
     * Builds a single dataset from the given entries and replaces the chart's data with it, so
     * each call shows only this list.
     */
    private void setData(List<Entry> list) {
        LineDataSet set1;
        set1 = new LineDataSet(list, "DataSet 1");
        // Cubic Bezier mode with intensity 0.2 smooths the line between points, while circles at
        // the points are turned off.
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setCubicIntensity(0.2f);
        set1.setDrawFilled(true);
        set1.setDrawCircles(false);
        set1.setLineWidth(2f);
        set1.setCircleRadius(4f);
        set1.setHighLightColor(Color.parseColor("#0EA571"));
        set1.setColor(Color.parseColor("#0EA571"));
        set1.setFillColor(Color.parseColor("#30CE98"));
        set1.setFillAlpha(100);
        set1.setDrawHorizontalHighlightIndicator(false);
        // The fill is drawn from the line down to the left axis minimum, so the shaded area
        // reaches the bottom of the plot whatever the lowest value is.
        set1.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return chart.getAxisLeft().getAxisMinimum();
            }
        });

        LineData data = new LineData(set1);
        data.setValueTextSize(9f);
        // Values above the points are hidden, so the line and fill carry the data on their own.
        data.setDrawValues(false);
        chart.setData(data);
        chart.invalidate();
    }

    private void initChart() {
        chart.setOnChartValueSelectedListener(this);
        chart.setDrawGridBackground(false);
        Description description = chart.getDescription();
        description.setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(false);
        XAxis xAxis = chart.getXAxis();
        // The x axis starts at 0, so the first entry, at index 0, sits at the left edge;
        // granularity 1 keeps labels on whole indices, each matching one entry.
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setAxisMinimum(0f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        // Each x value is a point's index, so its label is that day of mListWeek ("MM-dd").
        xAxis.setValueFormatter(new ValueFormatter() {

            private final SimpleDateFormat mFormat = new SimpleDateFormat("dd MMM HH:mm", Locale.ENGLISH);

            @Override
            public String getFormattedValue(float value) {
                // An index outside the label list, such as -1 or one past the last day, gets an
                // empty label instead of throwing.
                return (int) value >= 0 && (int) value < mListWeek.size() ? mListWeek.get((int) value) : "";
            }
        });

        // Only the left axis is shown; the fill formatter also reads its minimum.
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        Legend legend = chart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.setEnabled(false);
    }

    /**
     * Selecting or clearing a point highlights it in the chart but triggers no further action.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }


}
