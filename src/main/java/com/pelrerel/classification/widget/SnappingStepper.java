package com.pelrerel.classification.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerel.classification.R;

/**
 * 步进器：减号、数值、加号；在 min 和 max 之间按 step 增减
 * mode 为 custom 时中间显示 text，否则显示数值
 */
public class SnappingStepper extends LinearLayout {

    private static final int MODE_CUSTOM = 1;

    private final TextView mContentView;
    private final int mMin;
    private final int mMax;
    private final int mStep;
    private final int mMode;
    private final CharSequence mText;
    private int mValue;
    private SnappingStepperValueChangeListener mListener;

    public SnappingStepper(Context context) {
        this(context, null);
    }

    public SnappingStepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_snapping_stepper, this, true);
        ImageView minusView = findViewById(R.id.ivStepperMinus);
        ImageView plusView = findViewById(R.id.ivStepperPlus);
        mContentView = findViewById(R.id.tvStepperContent);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SnappingStepper);
        mMin = array.getInt(R.styleable.SnappingStepper_min, 0);
        mMax = array.getInt(R.styleable.SnappingStepper_max, 100);
        mStep = array.getInt(R.styleable.SnappingStepper_step, 1);
        mValue = Math.max(mMin, Math.min(mMax, array.getInt(R.styleable.SnappingStepper_value, mMin)));
        mMode = array.getInt(R.styleable.SnappingStepper_mode, 0);
        mText = array.getText(R.styleable.SnappingStepper_text);
        if (array.hasValue(R.styleable.SnappingStepper_stepper_background)) {
            setBackground(array.getDrawable(R.styleable.SnappingStepper_stepper_background));
        }
        if (array.hasValue(R.styleable.SnappingStepper_stepper_buttonBackground)) {
            minusView.setBackground(array.getDrawable(R.styleable.SnappingStepper_stepper_buttonBackground));
            plusView.setBackground(array.getDrawable(R.styleable.SnappingStepper_stepper_buttonBackground));
        }
        if (array.hasValue(R.styleable.SnappingStepper_stepper_leftButtonBackground)) {
            minusView.setBackground(array.getDrawable(R.styleable.SnappingStepper_stepper_leftButtonBackground));
        }
        if (array.hasValue(R.styleable.SnappingStepper_stepper_rightButtonBackground)) {
            plusView.setBackground(array.getDrawable(R.styleable.SnappingStepper_stepper_rightButtonBackground));
        }
        if (array.hasValue(R.styleable.SnappingStepper_stepper_leftButtonResources)) {
            minusView.setImageDrawable(array.getDrawable(R.styleable.SnappingStepper_stepper_leftButtonResources));
        }
        if (array.hasValue(R.styleable.SnappingStepper_stepper_rightButtonResources)) {
            plusView.setImageDrawable(array.getDrawable(R.styleable.SnappingStepper_stepper_rightButtonResources));
        }
        if (array.hasValue(R.styleable.SnappingStepper_stepper_contentBackground)) {
            mContentView.setBackground(array.getDrawable(R.styleable.SnappingStepper_stepper_contentBackground));
        }
        if (array.hasValue(R.styleable.SnappingStepper_stepper_contentTextColor)) {
            mContentView.setTextColor(array.getColorStateList(R.styleable.SnappingStepper_stepper_contentTextColor));
        }
        if (array.hasValue(R.styleable.SnappingStepper_stepper_contentTextSize)) {
            mContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    array.getDimension(R.styleable.SnappingStepper_stepper_contentTextSize, 0));
        }
        array.recycle();

        minusView.setOnClickListener(v -> changeValue(mValue - mStep));
        plusView.setOnClickListener(v -> changeValue(mValue + mStep));
        showContent();
    }

    private void changeValue(int value) {
        value = Math.max(mMin, Math.min(mMax, value));
        if (value == mValue) {
            return;
        }
        mValue = value;
        showContent();
        if (mListener != null) {
            mListener.onValueChange(this, mValue);
        }
    }

    private void showContent() {
        mContentView.setText(mMode == MODE_CUSTOM ? mText : String.valueOf(mValue));
    }

    public void setOnValueChangeListener(SnappingStepperValueChangeListener listener) {
        mListener = listener;
    }
}
