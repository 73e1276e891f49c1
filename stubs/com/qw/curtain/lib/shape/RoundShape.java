package com.qw.curtain.lib.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Stand-in for Curtain (com.qw.curtain.lib, not served by a registry): a hole with rounded
 * corners of the given radius (px).
 */
public class RoundShape implements Shape {

    private final float mRadius;

    public RoundShape(float radius) {
        mRadius = radius;
    }

    @Override
    public void drawShape(Canvas canvas, Paint paint, RectF rect) {
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
    }
}
