/*
 * Shows a title, a message and confirm and cancel buttons. While mAutoDismiss is true, each button
 * first dismisses the dialog and then calls the OnListener. With setAutoDismiss(false) the dialog
 * stays open and the listener must dismiss it itself.
 */
package com.pelrerel.classification.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.pelrerel.classification.R;

/**
 * 消息对话框：标题、内容、确定和取消
 */
public final class MessageDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mMessageView;
        private final TextView mConfirmView;
        private final TextView mCancelView;
        private OnListener mListener;
        /**
         * Read when a button is pressed, so it can still be changed after setListener.
         */
        private boolean mAutoDismiss = true;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_message);
            mTitleView = findViewById(R.id.tv_ui_title);
            mMessageView = findViewById(R.id.tv_message_message);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            setOnClickListener(R.id.tv_ui_confirm, (dialog, view) -> {
                if (mAutoDismiss) {
                    dialog.dismiss();
                }
                if (mListener != null) {
                    mListener.onConfirm(dialog);
                }
            });
            setOnClickListener(R.id.tv_ui_cancel, (dialog, view) -> {
                if (mAutoDismiss) {
                    dialog.dismiss();
                }
                if (mListener != null) {
                    mListener.onCancel(dialog);
                }
            });
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        /** null 表示不显示取消按钮 */
        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            // Non-null text shows the button again, so a later call undoes an earlier
            // setCancel(null).
            mCancelView.setVisibility(text == null ? View.GONE : View.VISIBLE);
            return this;
        }

        /** 点击按钮后是否关闭对话框 */
        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog);

        /**
         * Empty default, so a listener may handle confirm alone.
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
