package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): a line
 * chart view. It holds its data and settings and draws them simply: grid, x labels through the
 * axis formatter, left y labels, each line (straight or cubic) with fill, points and values. At
 * most the visible x range is shown; a drag moves it, a tap selects the nearest point.
 */
public class LineChart extends Chart<LineData> implements LineDataProvider {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    /**
     * The right axis is only held for its settings: onDraw never draws it, while the library draws
     * it when enabled, as it is by default.
     */
    private final YAxis mAxisRight = new YAxis();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private OnChartValueSelectedListener mSelectionListener;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    /**
     * Defaults to true here; in the library the grid background stays off until
     * setDrawGridBackground(true) is called.
     */
    private boolean mDrawGridBackground = true;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mVisibleYRangeMaximum = Float.MAX_VALUE;
    private float mPhaseX = 1f;
    private Highlight mHighlight;

    /** 上次绘制时的内容区、左端 x 值和可见的 x 范围，拖动和点击用 */
    private final RectF mContent = new RectF();
    private float mLowestVisibleX = Float.NEGATIVE_INFINITY;
    private float mVisibleRange = 1f;
    private float mDownX, mLastX;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** 缩放和双指缩放只保存设置（没有缩放手势） */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    /** y 方向总是显示全部数据，这个值只保存 */
    public void setVisibleYRangeMaximum(float maxYRange, YAxis.AxisDependency axis) {
        mVisibleYRangeMaximum = maxYRange;
    }

    /** 从左到右逐渐画出 */
    public void animateX(int durationMillis) {
        // ValueAnimator's default interpolator eases in and out, while the library's animateX(int)
        // runs linearly.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            mPhaseX = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The legend and description are never drawn in this stub, unlike the library, which draws
        // both when they are enabled.
        if (mData == null) {
            return;
        }
        float d = mDensity;
        float textSize = 10 * d;
        // Every position other than BOTTOM puts the labels on top, so BOTH_SIDED and the inside
        // positions look other than in the library.
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float xLabelSpace = mXAxis.isEnabled() ? textSize + 6 * d : 0;
        mContent.set(getPaddingLeft() + (mAxisLeft.isEnabled() ? 32 * d : 8 * d),
                getPaddingTop() + 14 * d + (xBottom ? 0 : xLabelSpace),
                getWidth() - getPaddingRight() - 12 * d,
                getHeight() - getPaddingBottom() - 4 * d - (xBottom ? xLabelSpace : 0));
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }

        // x 范围：轴上设置的最小/最大值，否则取数据的
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            xMin = yMin = 0;
            xMax = yMax = 1;
        }
        xMin = Float.isNaN(mXAxis.getAxisMinimum()) ? xMin : mXAxis.getAxisMinimum();
        xMax = Float.isNaN(mXAxis.getAxisMaximum()) ? xMax : mXAxis.getAxisMaximum();
        // All sets are scaled on the left axis, whatever axis each depends on, and no top or
        // bottom space is added, where the library adds 10% on each side by default.
        yMin = Float.isNaN(mAxisLeft.getAxisMinimum()) ? yMin : mAxisLeft.getAxisMinimum();
        yMax = Float.isNaN(mAxisLeft.getAxisMaximum()) ? yMax : mAxisLeft.getAxisMaximum();
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        mVisibleRange = Math.min((xMax - xMin) / mViewPortHandler.getScaleX(), mVisibleXRangeMaximum);
        mLowestVisibleX = Math.max(xMin, Math.min(mLowestVisibleX, xMax - mVisibleRange));
        float yStep = step(mAxisLeft.getGranularity(), (yMax - yMin) / Math.max(1, mAxisLeft.getLabelCount() - 1));
        yMax = yMin + Math.max(1, (float) Math.ceil((yMax - yMin) / yStep)) * yStep;

        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        mPaint.setStrokeWidth(d);
        mPaint.setTextSize(textSize);

        // 左 y 轴：网格线、轴线和标签
        ValueFormatter yFormatter = mAxisLeft.getValueFormatter();
        for (float v = yMin; v <= yMax + yStep / 2; v += yStep) {
            float y = toPixelY(v, yMin, yMax);
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                mPaint.setColor(mAxisLeft.getGridColor());
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            if (mAxisLeft.isEnabled()) {
                mPaint.setColor(mAxisLeft.getTextColor());
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(yFormatter.getFormattedValue(v), mContent.left - 4 * d, y + textSize / 3, mPaint);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
        }

        // x 轴：网格线、轴线和格式化后的标签
        if (mXAxis.isEnabled()) {
            ValueFormatter xFormatter = mXAxis.getValueFormatter();
            float xStep = step(mXAxis.getGranularity(), mVisibleRange / Math.max(1, mXAxis.getLabelCount()));
            float labelY = xBottom ? mContent.bottom + textSize + 2 * d : mContent.top - 4 * d;
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (float v = (float) Math.ceil(mLowestVisibleX / xStep) * xStep; v <= mLowestVisibleX + mVisibleRange + 1e-3f; v += xStep) {
                float x = toPixelX(v);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    mPaint.setColor(mXAxis.getGridColor());
                    canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
                }
                String label = xFormatter.getFormattedValue(v);
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    float half = mPaint.measureText(label) / 2;
                    x = Math.max(mContent.left + half, Math.min(mContent.right - half, x));
                }
                mPaint.setColor(mXAxis.getTextColor());
                canvas.drawText(label, x, labelY, mPaint);
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                mPaint.setColor(Color.GRAY);
                float y = xBottom ? mContent.bottom : mContent.top;
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
        }

        // 线、填充、圆点和数值，动画时只画到 mPhaseX 处
        canvas.save();
        canvas.clipRect(mContent.left - 8 * d, 0, mContent.left + mContent.width() * mPhaseX + 8 * d, getHeight());
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) {
                continue;
            }
            Path line = new Path();
            float px = 0, py = 0;
            for (int i = 0; i < entries.size(); i++) {
                float x = toPixelX(entries.get(i).getX());
                float y = toPixelY(entries.get(i).getY(), yMin, yMax);
                if (i == 0) {
                    line.moveTo(x, y);
                } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    float dx = (x - px) * set.getCubicIntensity() * 2;
                    line.cubicTo(px + dx, py, x - dx, y, x, y);
                } else {
                    line.lineTo(x, y);
                }
                px = x;
                py = y;
            }
            if (set.isDrawFilledEnabled()) {
                float fillY = set.getFillFormatter() != null
                        ? set.getFillFormatter().getFillLinePosition(set, this) : yMin;
                fillY = Math.max(mContent.top, Math.min(mContent.bottom, toPixelY(fillY, yMin, yMax)));
                Path fill = new Path(line);
                fill.lineTo(px, fillY);
                fill.lineTo(toPixelX(entries.get(0).getX()), fillY);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth() * d);
            canvas.drawPath(line, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextSize(set.getValueTextSize() * d);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : entries) {
                float x = toPixelX(e.getX());
                float y = toPixelY(e.getY(), yMin, yMax);
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, set.getCircleRadius() * d, mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        // The hole colour and radius are fixed at white and half the circle
                        // radius, whereas the library uses the set's own hole colour and hole
                        // radius.
                        mPaint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, set.getCircleRadius() * d / 2, mPaint);
                    }
                }
                if (mData.isDrawValuesEnabled()) {
                    // Values are always black here, not the set's value text colour that the
                    // library uses.
                    mPaint.setColor(Color.BLACK);
                    canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()), x, y - 5 * d, mPaint);
                }
            }
        }
        canvas.restore();

        // 选中的点：高亮线
        if (mHighlight != null && mHighlight.getDataSetIndex() < mData.getDataSets().size()) {
            LineDataSet set = mData.getDataSets().get(mHighlight.getDataSetIndex());
            float x = toPixelX(mHighlight.getX());
            float y = toPixelY(mHighlight.getY(), yMin, yMax);
            mPaint.setColor(set.getHighLightColor());
            mPaint.setStrokeWidth(d);
            // The vertical line is always drawn, whereas the library checks the set's vertical
            // highlight indicator setting.
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
        }
    }

    /** 刻度间隔：不小于 granularity，且是它的整数倍 */
    private static float step(float granularity, float wanted) {
        float g = granularity > 0 ? granularity : 1f;
        return Math.max(1, (float) Math.ceil(wanted / g)) * g;
    }

    private float toPixelX(float x) {
        return mContent.left + (x - mLowestVisibleX) / mVisibleRange * mContent.width();
    }

    private float toPixelY(float y, float yMin, float yMax) {
        return mContent.bottom - (y - yMin) / (yMax - yMin) * mContent.height();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null || mContent.width() <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(mDragEnabled);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragEnabled) {
                    mLowestVisibleX -= (event.getX() - mLastX) / mContent.width() * mVisibleRange;
                    mLastX = event.getX();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - mDownX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    selectAt(mLowestVisibleX + (event.getX() - mContent.left) / mContent.width() * mVisibleRange);
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** 选中离 x 最近的点并告诉监听器 */
    private void selectAt(float x) {
        Entry nearest = null;
        int setIndex = -1;
        for (int i = 0; i < mData.getDataSets().size(); i++) {
            for (Entry e : mData.getDataSets().get(i).getEntries()) {
                // Nearest by x distance alone, with the first set winning ties, whereas the
                // library also weighs the pixel distance in y.
                if (nearest == null || Math.abs(e.getX() - x) < Math.abs(nearest.getX() - x)) {
                    nearest = e;
                    setIndex = i;
                }
            }
        }
        // Tapping the point that is already highlighted keeps it selected here, whereas the
        // library clears the highlight and calls onNothingSelected.
        mHighlight = nearest == null ? null : new Highlight(nearest.getX(), nearest.getY(), setIndex);
        if (mSelectionListener != null) {
            if (nearest == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(nearest, mHighlight);
            }
        }
        invalidate();
    }
}
