package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): one
 * point of a chart, x and y.
 */
public class Entry {

    /**
     * Final here; MPAndroidChart's Entry has setX and setY.
     */
    private final float mX;
    private final float mY;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
