/*
 * Draws the banner's page counter as a rounded pill of fixed size, reading the page count and
 * current page from the inherited indicator config. onMeasure decides whether the pill takes any
 * space. onDraw repaints the background and the centred text on every pass, reusing one RectF and
 * the inherited paint.
 */
package com.pelrerel.classification.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.BaseIndicator;

/**
 * 轮播图右下角的数字指示器：“第几张/共几张”
 */
public class NumIndicator extends BaseIndicator {

    private final int mWidth;
    private final int mHeight;
    private final RectF mRect = new RectF();

    public NumIndicator(Context context) {
        super(context);
        // Sizes are given in dp and scaled by density, so at density 3 the pill is 120 by 60 px
        // with 36 px text.
        float density = getResources().getDisplayMetrics().density;
        mWidth = (int) (40 * density);
        mHeight = (int) (20 * density);
        mPaint.setTextSize(12 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        getIndicatorConfig().setGravity(IndicatorConfig.Direction.RIGHT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 只有一张时不显示
        if (config.getIndicatorSize() <= 1) {
            setMeasuredDimension(0, 0);
        } else {
            setMeasuredDimension(mWidth, mHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 只有一张时 onMeasure 给的大小为 0，画了也看不见
        int count = config.getIndicatorSize();
        mRect.set(0, 0, mWidth, mHeight);
        mPaint.setColor(0x70000000);
        canvas.drawRoundRect(mRect, mHeight / 2f, mHeight / 2f, mPaint);
        mPaint.setColor(Color.WHITE);
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // Centres the text vertically. Ascent is negative, so subtracting half of ascent plus
        // descent moves the baseline below the middle by half the glyph height.
        float baseline = mHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText((config.getCurrentPosition() + 1) + "/" + count, mWidth / 2f, baseline, mPaint);
    }
}
