package com.hjq.widget.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for com.hjq.widget (not served by a registry): a settings row with a left text
 * (app:leftText) and a right text (app:rightText).
 */
public class SettingBar extends LinearLayout {

    private final TextView mLeftView;
    private final TextView mRightView;

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        mLeftView = new TextView(context);
        mRightView = new TextView(context);
        mLeftView.setTextColor(Color.parseColor("#333333"));
        mRightView.setTextColor(Color.parseColor("#999999"));
        mRightView.setGravity(Gravity.END);
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mRightView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                int id = attrs.getAttributeResourceValue(i, 0);
                CharSequence value = id != 0 ? context.getText(id) : attrs.getAttributeValue(i);
                // Only leftText and rightText are read from XML here; the library's SettingBar
                // also takes left and right icons and a divider line.
                if ("leftText".equals(attrs.getAttributeName(i))) {
                    mLeftView.setText(value);
                } else if ("rightText".equals(attrs.getAttributeName(i))) {
                    mRightView.setText(value);
                }
            }
        }
    }

    public SettingBar setLeftText(CharSequence text) {
        mLeftView.setText(text);
        return this;
    }

    public SettingBar setRightText(CharSequence text) {
        mRightView.setText(text);
        return this;
    }

    public CharSequence getRightText() {
        return mRightView.getText();
    }
}
