package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): the points
 * of one line and how LineChart draws them (colours, widths in dp, fill, point values).
 */
public class LineDataSet implements ILineDataSet {

    public enum Mode { LINEAR, CUBIC_BEZIER }

    private final List<Entry> mEntries;
    private final String mLabel;
    private Mode mMode = Mode.LINEAR;
    private float mCubicIntensity = 0.2f;
    private int mColor = Color.rgb(140, 234, 255);
    private int mCircleColor = Color.rgb(140, 234, 255);
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private float mCircleRadius = 4f;
    private float mLineWidth = 1f;
    private float mValueTextSize = 9f;
    private ValueFormatter mValueFormatter;
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private boolean mDrawHorizontalHighlight = true;
    private boolean mDrawFilled;
    private int mFillColor = Color.rgb(140, 234, 255);
    private int mFillAlpha = 85;
    /**
     * Null until set; MPAndroidChart's LineDataSet starts with a DefaultFillFormatter and falls
     * back to it when given null.
     */
    private IFillFormatter mFillFormatter;
    private float mFormLineWidth = Float.NaN;
    private float mFormSize = Float.NaN;

    public LineDataSet(List<Entry> entries, String label) {
        mEntries = entries != null ? entries : new ArrayList<>();
        mLabel = label;
    }

    public List<Entry> getEntries() {
        return mEntries;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setCubicIntensity(float intensity) {
        mCubicIntensity = Math.max(0.05f, Math.min(1f, intensity));
    }

    public float getCubicIntensity() {
        return mCubicIntensity;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public int getCircleColor() {
        return mCircleColor;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    /**
     * Kept as given; MPAndroidChart converts the radius from dp to pixels and rejects values below
     * 1.
     */
    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    public float getCircleRadius() {
        return mCircleRadius;
    }

    /**
     * Kept as given; MPAndroidChart caps the width at 10 and converts it from dp to pixels.
     */
    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    /**
     * Kept as given; MPAndroidChart converts the size from dp to pixels.
     */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter != null ? mValueFormatter : new ValueFormatter();
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        mDrawHorizontalHighlight = enabled;
    }

    public boolean isHorizontalHighlightIndicatorEnabled() {
        return mDrawHorizontalHighlight;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public int getFillAlpha() {
        return mFillAlpha;
    }

    public void setFillFormatter(IFillFormatter formatter) {
        mFillFormatter = formatter;
    }

    public IFillFormatter getFillFormatter() {
        return mFillFormatter;
    }

    /** 图例上的线宽和大小（图例未绘制，只保存） */
    public void setFormLineWidth(float width) {
        mFormLineWidth = width;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }
}
