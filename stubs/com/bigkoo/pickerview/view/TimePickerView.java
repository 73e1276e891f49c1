package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by a registry): a date/time
 * picker with year (1900–2100), month, day, hour, minute and second wheels, those the type
 * array switches on shown, all starting at now. returnData() hands the date they show to the
 * listener.
 */
public class TimePickerView extends BasePickerView {

    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private final NumberPicker[] mPickers = new NumberPicker[6];
    private final OnTimeSelectListener mListener;

    public TimePickerView(Context context, int layoutRes, CustomListener customListener,
                          boolean[] type, boolean centerLabel, OnTimeSelectListener listener) {
        super(context, layoutRes, customListener, "timepicker");
        mListener = listener;
        Calendar now = Calendar.getInstance();
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
        int[][] ranges = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            mPickers[i] = addWheel(centerLabel && type[i] ? LABELS[i] : null);
            setRange(i, ranges[i][0], ranges[i][1], centerLabel);
            mPickers[i].setValue(now.get(fields[i]) + (i == 1 ? 1 : 0));
            mPickers[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
        }
        NumberPicker.OnValueChangeListener days = (picker, oldVal, newVal) -> {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(mPickers[0].getValue(), mPickers[1].getValue() - 1, 1);
            setRange(2, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), centerLabel);
        };
        mPickers[0].setOnValueChangedListener(days);
        mPickers[1].setOnValueChangedListener(days);
        days.onValueChange(mPickers[1], 0, 0);
    }

    private void setRange(int wheel, int min, int max, boolean centerLabel) {
        String[] texts = new String[max - min + 1];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = (min + i) + (centerLabel ? "" : LABELS[wheel]);
        }
        setTexts(mPickers[wheel], min, texts);
    }

    /** 把滚轮上的时间交给监听器 */
    public void returnData() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mPickers[0].getValue(), mPickers[1].getValue() - 1, mPickers[2].getValue(),
                mPickers[3].getValue(), mPickers[4].getValue(), mPickers[5].getValue());
        // The view argument is always null here, whereas the library passes the view that was
        // clicked.
        mListener.onTimeSelect(c.getTime(), null);
    }
}
