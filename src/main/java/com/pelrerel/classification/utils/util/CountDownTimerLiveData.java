/*
 * Publishes a once-per-second countdown as LiveData from one shared instance. startCountDownTimer
 * sets the count and schedules a runnable on the main-thread Handler, which posts each value,
 * reschedules itself, and stops after posting zero.
 */
package com.pelrerel.classification.utils.util;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

public class CountDownTimerLiveData extends MutableLiveData<Integer> {
    private int count = 0;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Posts the current count and then decrements it, so starting at 3 emits 3, 2, 1, 0
            // one second apart. After 0 the count is -1, and the run just rescheduled is removed
            // below.
            postValue(count--);
            mHandler.postDelayed(this, 1000);

            if (count < 0) {
                //倒计时结束后停止Handler
                cancelTimer();
            }
        }
    };

    private static volatile CountDownTimerLiveData instance = null;

    private CountDownTimerLiveData() {

    }

    public static CountDownTimerLiveData getInstance() {
        if (instance == null) {
            synchronized (CountDownTimerLiveData.class) {
                if (instance == null) {
                    instance = new CountDownTimerLiveData();
                }
            }
        }
        return instance;
    }

    /**
     * 开始倒计时
     */
    public void startCountDownTimer(int seconds) {
        count = seconds;
        // 先移除仍在进行的倒计时，只留一个在走
        cancelTimer();
        mHandler.postDelayed(mTimeRunnable, 1000);
    }

    /**
     * 取消倒计时
     */
    public void cancelTimer() {
        mHandler.removeCallbacks(mTimeRunnable);
    }

}
