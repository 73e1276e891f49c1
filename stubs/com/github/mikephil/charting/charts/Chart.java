package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;

/**
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): a plain
 * view holding a chart's data, description and legend; subclasses draw the data simply.
 */
public abstract class Chart<T> extends View {

    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity;
    protected T mData;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
    }

    /**
     * Only stores the data and redraws, whereas the library's setData also computes the value
     * ranges and sets up a default value formatter.
     */
    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }
}
