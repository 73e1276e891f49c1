package com.github.mikephil.charting.formatter;

/**
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): turns an
 * axis or point value into the text drawn for it; the callers override getFormattedValue.
 */
public class ValueFormatter {

    /** 默认：整数不带小数 */
    public String getFormattedValue(float value) {
        // Whole numbers lose their ".0" here; MPAndroidChart's ValueFormatter returns
        // String.valueOf(value), so 5 gives "5.0".
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
