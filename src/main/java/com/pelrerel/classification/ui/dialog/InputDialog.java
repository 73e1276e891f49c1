/*
 * Shows a dialog with a title and one text field. Confirm dismisses it and then hands the field's
 * text to the OnListener as a String, while cancel only dismisses and calls nothing.
 */
package com.pelrerel.classification.ui.dialog;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.pelrerel.classification.R;

/**
 * 输入对话框：标题和一行输入，确定时交出输入的文字
 */
public final class InputDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final EditText mInputView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_input);
            mTitleView = findViewById(R.id.tv_ui_title);
            mInputView = findViewById(R.id.tv_input_message);
            setOnClickListener(R.id.tv_ui_confirm, (dialog, view) -> {
                dialog.dismiss();
                if (mListener != null) {
                    // Read when confirm is pressed, so it holds whatever the user typed over the
                    // setContent value.
                    mListener.onConfirm(dialog, mInputView.getText().toString());
                }
            });
            setOnClickListener(R.id.tv_ui_cancel, (dialog, view) -> dialog.dismiss());
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        /** 输入框里预先填好的文字 */
        public Builder setContent(CharSequence text) {
            mInputView.setText(text);
            // Moves the cursor to the end of the prefilled text; after "abc" the cursor sits at 3.
            mInputView.setSelection(mInputView.getText().length());
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog, String content);
    }
}
