package com.lxj.xpopup.impl;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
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

        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = text(context, title, 18, Color.BLACK);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tvTitle.setGravity(Gravity.CENTER);
            root.addView(tvTitle);
        }
        TextView tvContent = text(context, content, 15, Color.DKGRAY);
        tvContent.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(tvContent);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        root.addView(buttons);
        mDialog = new Dialog(context);
        if (!isHideCancel) {
            TextView tvCancel = text(context, TextUtils.isEmpty(cancelBtnText) ? "取消" : cancelBtnText, 15, Color.GRAY);
            tvCancel.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
            tvCancel.setOnClickListener(v -> {
                mDialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            });
            buttons.addView(tvCancel);
        }
        TextView tvConfirm = text(context, TextUtils.isEmpty(confirmBtnText) ? "确定" : confirmBtnText, 15, Color.parseColor("#0EA571"));
        tvConfirm.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
        tvConfirm.setOnClickListener(v -> {
            mDialog.dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
        buttons.addView(tvConfirm);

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

    public ConfirmPopupView show() {
        mDialog.show();
        return this;
    }
}
