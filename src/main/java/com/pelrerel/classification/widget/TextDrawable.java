/*
 * A plain AppCompatTextView subclass that adds nothing; it only passes the context and attributes
 * up.
 */
package com.pelrerel.classification.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带图标的文字；布局里没有给它图标，所以只显示文字
 */
public class TextDrawable extends AppCompatTextView {

    public TextDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
