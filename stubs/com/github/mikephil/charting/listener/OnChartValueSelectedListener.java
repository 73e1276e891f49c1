package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): told which
 * point a tap on the chart selected, or that the tap selected none.
 */
public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
