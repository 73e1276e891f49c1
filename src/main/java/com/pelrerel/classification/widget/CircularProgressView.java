package com.pelrerel.classification.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelrerel.classification.R;

/**
 * 圆环进度条：底环加从顶部顺时针画的进度弧，进度 0 到 100，进度色可为渐变
 */
public class CircularProgressView extends View {

    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mStartColor;
    private int mEndColor;
    private boolean mGradient;
    private int mProgress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeCap(Paint.Cap.ROUND);
        mBackPaint.setStrokeWidth(array.getDimension(R.styleable.CircularProgressView_backWidth, 10));
        mBackPaint.setColor(array.getColor(R.styleable.CircularProgressView_backColor, Color.LTGRAY));
        mProgPaint.setStyle(Paint.Style.STROKE);
        mProgPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgPaint.setStrokeWidth(array.getDimension(R.styleable.CircularProgressView_progWidth, 10));
        mProgPaint.setColor(array.getColor(R.styleable.CircularProgressView_progColor, Color.BLUE));
        // 起始色和结束色都给了才画渐变
        if (array.hasValue(R.styleable.CircularProgressView_progStartColor)
                && array.hasValue(R.styleable.CircularProgressView_progFirstColor)) {
            mStartColor = array.getColor(R.styleable.CircularProgressView_progStartColor, 0);
            mEndColor = array.getColor(R.styleable.CircularProgressView_progFirstColor, 0);
            mGradient = true;
        }
        mProgress = array.getInt(R.styleable.CircularProgressView_progress, 0);
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.max(mBackPaint.getStrokeWidth(), mProgPaint.getStrokeWidth());
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mRect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        if (mGradient) {
            SweepGradient shader = new SweepGradient(cx, cy, mStartColor, mEndColor);
            Matrix matrix = new Matrix();
            matrix.setRotate(-90, cx, cy);
            shader.setLocalMatrix(matrix);
            mProgPaint.setShader(shader);
        }
        canvas.drawArc(mRect, 0, 360, false, mBackPaint);
        canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mProgPaint);
    }

    /** 进度 0 到 100 */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /** 进度弧的渐变色，传颜色资源 id */
    public void setProgColor(int startColorRes, int endColorRes) {
        mStartColor = ContextCompat.getColor(getContext(), startColorRes);
        mEndColor = ContextCompat.getColor(getContext(), endColorRes);
        mGradient = true;
        invalidate();
    }
}
