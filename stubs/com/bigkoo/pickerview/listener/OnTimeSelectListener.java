package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by a registry): told the date
 * the time picker's wheels show when returnData() is called.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
