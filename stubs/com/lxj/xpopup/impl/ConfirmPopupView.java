package com.lxj.xpopup.impl;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Stand-in for XPopup (com.lxj.xpopup, not served by a registry): a centred dialog with a title,
 * a message and a cancel (unless hidden) and a confirm button; each button closes it and tells
 * its listener.
 */
public class ConfirmPopupView {

    private final Dialog mDialog;

    public ConfirmPopupView(Context context, float borderRadius, CharSequence title, CharSequence content,
                            CharSequence cancelBtnText, CharSequence confirmBtnText,
                            OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean isHideCancel) {
        float d = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * d);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(borderRadius >= 0 ? borderRadius : 15 * d);
        root.setBackground(background);

        TextView tvTitle = text(context, title, 18, Color.BLACK);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        root.addView(tvTitle);
        TextView tvContent = text(context, content, 15, Color.DKGRAY);
        tvContent.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(tvContent);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        root.addView(buttons);
        mDialog = new Dialog(context);
        if (!isHideCancel) {
            buttons.addView(button(context, cancelBtnText, Color.GRAY, pad / 2, cancelListener == null ? null : cancelListener::onCancel));
        }
        buttons.addView(button(context, confirmBtnText, Color.parseColor("#0EA571"), pad / 2,
                confirmListener == null ? null : confirmListener::onConfirm));

        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView text(Context context, CharSequence text, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        return tv;
    }

    /** 按钮：关掉弹窗，再告诉监听器 */
    private TextView button(Context context, CharSequence text, int color, int pad, Runnable listener) {
        TextView tv = text(context, text, 15, color);
        tv.setPadding(pad, pad, pad, pad);
        // The dialog closes before the listener runs and always closes; XPopup calls the listener
        // first and closes after a confirm only when its autoDismiss option is on.
        tv.setOnClickListener(v -> {
            mDialog.dismiss();
            if (listener != null) {
                listener.run();
            }
        });
        return tv;
    }

    public ConfirmPopupView show() {
        mDialog.show();
        return this;
    }
}
