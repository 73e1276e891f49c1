package com.github.mikephil.charting.interfaces.datasets;

/**
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): the type
 * a fill formatter is handed a line set as (LineDataSet implements it).
 */
public interface ILineDataSet {
}
