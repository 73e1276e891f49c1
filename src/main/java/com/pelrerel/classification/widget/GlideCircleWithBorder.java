/*
 * A Glide transformation that crops a bitmap to a circle and draws a border ring inside its edge.
 * equals, hashCode and updateDiskCacheKey all depend on the border width and colour. Glide's
 * caches therefore keep results for different borders apart and reuse results for equal ones.
 */
package com.pelrerel.classification.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 变换：裁成圆形并加一圈边框，边框宽度单位 dp
 */
public class GlideCircleWithBorder extends BitmapTransformation {

    private static final String ID = "com.pelrerel.classification.widget.GlideCircleWithBorder";

    private final int mBorderWidth;
    private final int mBorderColor;

    public GlideCircleWithBorder(int borderWidth, int borderColor) {
        mBorderWidth = borderWidth;
        mBorderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // circleCrop returns a square bitmap whose side is the shorter of outWidth and outHeight,
        // so half its width is both the centre and the radius.
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        // The width is given in dp and scaled by the system display density; 2 dp at density 3 is
        // 6 px.
        float border = mBorderWidth * Resources.getSystem().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(border);
        paint.setColor(mBorderColor);
        float half = circle.getWidth() / 2f;
        // A stroke is centred on its path, so a radius of half minus half the border puts the
        // ring's outer edge on the bitmap edge. Width 100 with a 6 px border gives radius 47, and
        // the ring covers 44 to 50.
        new Canvas(circle).drawCircle(half, half, half - border / 2, paint);
        return circle;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleWithBorder
                && ((GlideCircleWithBorder) o).mBorderWidth == mBorderWidth
                && ((GlideCircleWithBorder) o).mBorderColor == mBorderColor;
    }

    @Override
    public int hashCode() {
        return (ID.hashCode() * 31 + mBorderWidth) * 31 + mBorderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // The class id is followed by eight bytes: the width, then the colour, each as a
        // big-endian int.
        messageDigest.update(ByteBuffer.allocate(8).putInt(mBorderWidth).putInt(mBorderColor).array());
    }
}
