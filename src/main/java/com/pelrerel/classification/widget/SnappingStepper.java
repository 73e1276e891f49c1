/*
 * A horizontal stepper made of a minus button, a number and a plus button, inflated from its own
 * layout into this LinearLayout. Both buttons pass the current value plus or minus one to a single
 * bounds check, which stores the value, shows it and reports it to the listener set later.
 */
package com.pelrerel.classification.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerel.classification.R;

/**
 * 步进器：减号、数值、加号；数值在 0 和 100 之间，每次增减 1
 */
public class SnappingStepper extends LinearLayout {

    private static final int MAX = 100;

    private final TextView mContentView;
    /**
     * Starts at 0 and never leaves 0..MAX, because changeValue is its only writer.
     */
    private int mValue;
    private SnappingStepperValueChangeListener mListener;

    public SnappingStepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_snapping_stepper, this, true);
        mContentView = findViewById(R.id.tvStepperContent);
        findViewById(R.id.ivStepperMinus).setOnClickListener(v -> changeValue(mValue - 1));
        findViewById(R.id.ivStepperPlus).setOnClickListener(v -> changeValue(mValue + 1));
        mContentView.setText(String.valueOf(mValue));
    }

    private void changeValue(int value) {
        // Out-of-range steps are dropped with no listener call, e.g. minus at 0 asks for -1 and
        // plus at 100 asks for 101.
        if (value < 0 || value > MAX) {
            return;
        }
        mValue = value;
        mContentView.setText(String.valueOf(mValue));
        if (mListener != null) {
            mListener.onValueChange(this, mValue);
        }
    }

    public void setOnValueChangeListener(SnappingStepperValueChangeListener listener) {
        mListener = listener;
    }
}
