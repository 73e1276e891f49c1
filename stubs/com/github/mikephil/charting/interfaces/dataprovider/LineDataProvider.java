package com.github.mikephil.charting.interfaces.dataprovider;

/**
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): the
 * chart as a fill formatter sees it (LineChart implements it).
 */
public interface LineDataProvider {
}
