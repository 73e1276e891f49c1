package com.qw.curtain.lib.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Stand-in for Curtain (com.qw.curtain.lib, not served by a registry): the outline of the hole a
 * guide cuts around a highlighted view.
 */
public interface Shape {

    void drawShape(Canvas canvas, Paint paint, RectF rect);
}
