package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): a y
 * axis (the chart has a left and a right one).
 */
public class YAxis extends AxisBase {

    /**
     * Only LEFT here; MPAndroidChart also has RIGHT.
     */
    public enum AxisDependency { LEFT }
}
