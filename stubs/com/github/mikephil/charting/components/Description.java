package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): the
 * chart's description text; the callers only switch it off.
 */
public class Description extends ComponentBase {
}
