package com.jmf.addsubutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for AddSubUtils (com.jmf.addsubutils, not served by a registry): a quantity stepper,
 * "-", the number, "+". A tap moves the number by the step within 1 and the lower of the buy
 * maximum and the inventory; past a limit the warn listener is told instead. Each change by a
 * tap is reported with the position given by setPosition.
 */
public class AddSubUtils extends LinearLayout {

    private final TextView mNumberView;
    private int mNumber = 1;
    private int mStep = 1;
    /**
     * Fixed at 1 here; the library's AddSubUtils can change the minimum with setBuyMin.
     */
    private static final int BUY_MIN = 1;
    private int mBuyMax = Integer.MAX_VALUE;
    private int mInventory = Integer.MAX_VALUE;
    private int mPosition;
    private OnWarnListener mOnWarnListener;
    private OnChangeValueListener mOnChangeValueListener;

    public AddSubUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        TextView sub = button("-", pad);
        // The number is a plain TextView, so it cannot be typed in, unlike the library, whose
        // number field is editable.
        mNumberView = button(String.valueOf(mNumber), pad);
        TextView add = button("+", pad);
        sub.setOnClickListener(v -> {
            if (mNumber - mStep < BUY_MIN) {
                if (mOnWarnListener != null) {
                    mOnWarnListener.onWarningForBuyMin(BUY_MIN);
                }
            } else {
                change(mNumber - mStep);
            }
        });
        add.setOnClickListener(v -> {
            if (mNumber + mStep > mInventory) {
                if (mOnWarnListener != null) {
                    mOnWarnListener.onWarningForInventory(mInventory);
                }
            } else if (mNumber + mStep > mBuyMax) {
                if (mOnWarnListener != null) {
                    mOnWarnListener.onWarningForBuyMax(mBuyMax);
                }
            } else {
                change(mNumber + mStep);
            }
        });
    }

    private TextView button(String text, int pad) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        addView(tv);
        return tv;
    }

    private void change(int number) {
        setCurrentNumber(number);
        if (mOnChangeValueListener != null) {
            mOnChangeValueListener.onChangeValue(mNumber, mPosition);
        }
    }

    public AddSubUtils setCurrentNumber(int number) {
        mNumber = number;
        mNumberView.setText(String.valueOf(number));
        return this;
    }

    public AddSubUtils setStep(int step) {
        mStep = step;
        return this;
    }

    public AddSubUtils setPosition(int position) {
        mPosition = position;
        return this;
    }

    public AddSubUtils setBuyMax(int buyMax) {
        mBuyMax = buyMax;
        return this;
    }

    public AddSubUtils setInventory(int inventory) {
        mInventory = inventory;
        return this;
    }

    public AddSubUtils setOnWarnListener(OnWarnListener listener) {
        mOnWarnListener = listener;
        return this;
    }

    public AddSubUtils setOnChangeValueListener(OnChangeValueListener listener) {
        mOnChangeValueListener = listener;
        return this;
    }

    public interface OnChangeValueListener {

        void onChangeValue(int value, int position);
    }

    /** 参数是超过的那个限制 */
    public interface OnWarnListener {

        void onWarningForInventory(int inventory);

        void onWarningForBuyMax(int max);

        void onWarningForBuyMin(int min);
    }
}
