/*
 * Draws a full grey ring and, over it, a progress arc in solid blue or in a sweep gradient.
 * setProgress clamps and stores the value, and setProgColor switches the arc to the gradient; both
 * call invalidate. onDraw recomputes all geometry from the current size each time.
 */
package com.pelrerel.classification.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * 圆环进度条：底环加从顶部顺时针画的进度弧，进度 0 到 100，进度色可设为渐变
 */
public class CircularProgressView extends View {

    /** 底环和进度弧的线宽（px） */
    private static final float STROKE = 10;

    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mStartColor;
    private int mEndColor;
    private boolean mGradient;
    private int mProgress;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeCap(Paint.Cap.ROUND);
        mBackPaint.setStrokeWidth(STROKE);
        mBackPaint.setColor(Color.LTGRAY);
        mProgPaint.setStyle(Paint.Style.STROKE);
        mProgPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgPaint.setStrokeWidth(STROKE);
        mProgPaint.setColor(Color.BLUE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Subtracting the stroke width keeps the line inside the view. A 200 px square gives
        // radius 95, so the 10 px line spans 90 to 100 px from the centre.
        float radius = (Math.min(getWidth(), getHeight()) - STROKE) / 2;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (mGradient) {
            SweepGradient shader = new SweepGradient(cx, cy, mStartColor, mEndColor);
            Matrix matrix = new Matrix();
            // A SweepGradient starts at the 3 o'clock position; rotating it by -90 degrees starts
            // the colours at the top, where the progress arc begins.
            matrix.setRotate(-90, cx, cy);
            shader.setLocalMatrix(matrix);
            mProgPaint.setShader(shader);
        }
        canvas.drawArc(mRect, 0, 360, false, mBackPaint);
        // The sweep is 360 times progress over 100, drawn clockwise from the top; 25 gives 90
        // degrees.
        canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mProgPaint);
    }

    /** 进度 0 到 100 */
    public void setProgress(int progress) {
        // Values outside 0 to 100 are clamped: 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /** 进度弧的渐变色，传颜色资源 id */
    public void setProgColor(int startColorRes, int endColorRes) {
        mStartColor = ContextCompat.getColor(getContext(), startColorRes);
        mEndColor = ContextCompat.getColor(getContext(), endColorRes);
        // mStartColor and mEndColor are read only while mGradient is true, and this is the only
        // place that sets it.
        mGradient = true;
        invalidate();
    }
}
