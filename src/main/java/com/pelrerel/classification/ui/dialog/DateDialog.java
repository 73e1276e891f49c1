/*
 * Builds a date picker dialog from three NumberPickers for year, month and day. It starts on
 * today, with years running from a hundred years back up to the current year. updateDays keeps the
 * day picker's maximum equal to the length of the chosen month, and it runs from the constructor,
 * from the year and month change listeners, and from setDate. The confirm and cancel buttons first
 * dismiss the dialog and then call the OnListener, which may be left null.
 */
package com.pelrerel.classification.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.pelrerel.classification.R;

import java.util.Calendar;

/**
 * 日期选择对话框：年、月、日三列，可以不选日
 */
public final class DateDialog {

    /**
     * The constructor inflates the layout, sets the picker ranges and wires the buttons. The
     * setters only change text, date, day visibility and listener, and each returns this for
     * chaining.
     */
    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mConfirmView;
        private final TextView mCancelView;
        private final NumberPicker mYearView;
        private final NumberPicker mMonthView;
        private final NumberPicker mDayView;
        /**
         * Read only when a button is pressed, so setListener can come before or after the other
         * setters.
         */
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_date);
            mTitleView = findViewById(R.id.tv_ui_title);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            mYearView = findViewById(R.id.rv_date_year);
            mMonthView = findViewById(R.id.rv_date_month);
            mDayView = findViewById(R.id.rv_date_day);

            // 默认今天，年份可选到一百年前
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            mYearView.setMinValue(year - 100);
            mYearView.setMaxValue(year);
            mMonthView.setMinValue(1);
            mMonthView.setMaxValue(12);
            mDayView.setMinValue(1);
            mYearView.setValue(year);
            // Calendar months run 0 to 11 while the picker shows 1 to 12, hence the +1.
            mMonthView.setValue(calendar.get(Calendar.MONTH) + 1);
            // The day maximum must be set before the day value, because NumberPicker keeps its
            // value inside the current range; today's 31 could otherwise be cut down.
            updateDays();
            mDayView.setValue(calendar.get(Calendar.DAY_OF_MONTH));
            // These listeners fire only when the user scrolls a picker, not on setValue, which is
            // why setDate calls updateDays itself.
            mYearView.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
            mMonthView.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());

            setOnClickListener(R.id.tv_ui_confirm, (dialog, view) -> {
                dialog.dismiss();
                if (mListener != null) {
                    // The day is reported even after setIgnoreDay has hidden its picker.
                    mListener.onSelected(dialog, mYearView.getValue(), mMonthView.getValue(), mDayView.getValue());
                }
            });
            setOnClickListener(R.id.tv_ui_cancel, (dialog, view) -> {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onCancel(dialog);
                }
            });
        }

        /** 当月的天数跟着年和月变 */
        private void updateDays() {
            Calendar calendar = Calendar.getInstance();
            // clear drops the time and other fields, then day 1 of the chosen month is set, and
            // getActualMaximum gives the month's length. For example, 2024 month 2 gives 29 and
            // 2023 month 2 gives 28. Lowering the maximum pulls a larger day down, so 31 March
            // moved to February becomes 28 or 29.
            calendar.clear();
            calendar.set(mYearView.getValue(), mMonthView.getValue() - 1, 1);
            mDayView.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            return this;
        }

        /** 日期格式 yyyy-MM-dd */
        public Builder setDate(String date) {
            // "2024-02-09" splits into 2024, 02 and 09, and parseInt drops the leading zeros.
            // Fewer than three parts throws ArrayIndexOutOfBoundsException, and a non-numeric part
            // throws NumberFormatException.
            String[] parts = date.split("-");
            mYearView.setValue(Integer.parseInt(parts[0]));
            mMonthView.setValue(Integer.parseInt(parts[1]));
            // The month is set before updateDays and the day after it, so a day such as 29 in
            // February 2024 fits the new maximum.
            updateDays();
            mDayView.setValue(Integer.parseInt(parts[2]));
            return this;
        }

        /** 只选年月，不显示日 */
        public Builder setIgnoreDay() {
            // Only hides the picker; its value is still read and passed to onSelected.
            mDayView.setVisibility(View.GONE);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener {

        /** month 从 1 开始 */
        void onSelected(BaseDialog dialog, int year, int month, int day);

        /**
         * Empty default, so callers need only implement onSelected.
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
