/*
 * A dialog pinned to the bottom of its window with a chosen dim level, whose width can be switched
 * between full screen and its content.
 */
package com.pelrerel.classification.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

import com.pelrerel.classification.R;

/**
 * 贴在屏幕底部的对话框，可以占满屏幕宽度；dimAmount 是背后变暗的程度（0 不变暗）
 */
public class BottomFullWidthDialog extends AppCompatDialog {

    public BottomFullWidthDialog(Context context, float dimAmount) {
        super(context, R.style.BottomFullWidthDialog);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setDimAmount(dimAmount);
    }

    public void setFullWidth(boolean fullWidth) {
        // Height always wraps the content; only the width switches between match parent and wrap
        // content.
        getWindow().setLayout(fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
