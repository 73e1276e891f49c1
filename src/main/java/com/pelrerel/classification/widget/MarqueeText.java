/*
 * Shows its text on one line as a marquee that keeps scrolling without end, whether or not the
 * view holds focus.
 */
package com.pelrerel.classification.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 跑马灯文字：单行，一直滚动（不需要获得焦点）
 */
public class MarqueeText extends AppCompatTextView {

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /**
     * Always answering true makes the view count as focused, so the marquee runs without focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
