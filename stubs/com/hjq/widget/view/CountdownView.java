package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for com.hjq.widget (not served by a registry): a "send code" text that, once started,
 * counts 60 seconds down, disabled, then shows its text again.
 */
public class CountdownView extends AppCompatTextView implements Runnable {

    /**
     * Fixed at 60 here; the library's CountdownView lets setTotalTime change the length.
     */
    private static final int TOTAL_SECONDS = 60;

    private CharSequence mText;
    private int mCurrentSecond;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        mText = getText();
        setEnabled(false);
        mCurrentSecond = TOTAL_SECONDS;
        post(this);
    }

    public void stop() {
        removeCallbacks(this);
        setText(mText);
        setEnabled(true);
    }

    @Override
    public void run() {
        if (mCurrentSecond == 0) {
            stop();
        } else {
            setText(mCurrentSecond-- + " s");
            postDelayed(this, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
