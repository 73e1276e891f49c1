package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

/**
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by a registry): inflates the
 * app's picker layout (or an empty one), puts the wheels (NumberPickers) into the view with the
 * id the subclass names (timepicker / optionspicker) and shows it at the bottom of the activity
 * over a dimmed background; a tap on the background dismisses it.
 */
public abstract class BasePickerView {

    protected final Context mContext;
    private final ViewGroup mWheelBox;
    private final FrameLayout mOverlay;

    protected BasePickerView(Context context, int layoutRes, CustomListener customListener, String wheelsId) {
        mContext = context;
        mOverlay = new FrameLayout(context);
        mOverlay.setBackgroundColor(Color.parseColor("#60000000"));
        mOverlay.setOnClickListener(v -> dismiss());
        View root = layoutRes != 0 ? LayoutInflater.from(context).inflate(layoutRes, mOverlay, false) : new LinearLayout(context);
        root.setClickable(true);
        mOverlay.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        int id = context.getResources().getIdentifier(wheelsId, "id", context.getPackageName());
        ViewGroup wheels = id != 0 ? root.findViewById(id) : null;
        mWheelBox = wheels != null ? wheels : (ViewGroup) root;
        if (customListener != null) {
            customListener.customLayout(root);
        }
    }

    /** 加一个滚轮；label 不为 null 时放在滚轮右边（居中标签） */
    protected NumberPicker addWheel(String label) {
        // The wheels here are the platform's NumberPicker widgets, while Android-PickerView draws
        // its own WheelView widget.
        NumberPicker wheel = new NumberPicker(mContext);
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mWheelBox.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (label != null) {
            TextView tv = new TextView(mContext);
            tv.setText(label);
            mWheelBox.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return wheel;
    }

    /** 滚轮显示的文字，和 min..max 一一对应 */
    protected static void setTexts(NumberPicker wheel, int min, String[] texts) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(min + texts.length - 1);
        wheel.setDisplayedValues(texts);
    }

    /**
     * The overlay appears at once, with none of the slide-in animation Android-PickerView plays;
     * dismiss below likewise removes it without the library's slide-out.
     */
    public void show() {
        if (mOverlay.getParent() == null) {
            ViewGroup content = ((Activity) mContext).findViewById(android.R.id.content);
            content.addView(mOverlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (mOverlay.getParent() != null) {
            ((ViewGroup) mOverlay.getParent()).removeView(mOverlay);
        }
    }
}
