/*
 * Wraps a PieChart and draws one data set as a ring chart, with the description and legend hidden.
 */
package com.pelrerel.classification.utils.manager;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * 饼状图：把分类数据显示成环形图
 */
public class PieChartManagger {

    private final PieChart pieChart;

    public PieChartManagger(PieChart pieChart) {
        this.pieChart = pieChart;
    }

    /**
     * 环形饼图，颜色按位置对应每一块
     */
    public void showRingPieChart(List<PieEntry> yvals, List<Integer> colors) {
        pieChart.getDescription().setEnabled(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setDrawHoleEnabled(true);
        // MPAndroidChart takes the hole radius as a percent of the pie radius, so the ring is the
        // outer 40 percent.
        pieChart.setHoleRadius(60f);
        PieDataSet dataSet = new PieDataSet(yvals, "");
        // Colors go to the entries in order and repeat when there are fewer colors than entries.
        dataSet.setColors(colors);
        // Each call replaces the earlier data.
        pieChart.setData(new PieData(dataSet));
        pieChart.invalidate();
    }
}
