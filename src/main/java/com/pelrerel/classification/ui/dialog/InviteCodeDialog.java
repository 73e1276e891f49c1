/*
 * Shows an invite code with a copy button. Pressing copy dismisses the dialog and passes the
 * displayed code to the OnListener, which does any clipboard work.
 */
package com.pelrerel.classification.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.pelrerel.classification.R;

/**
 * 邀请码对话框：显示邀请码，点复制时把邀请码交给监听器
 */
public final class InviteCodeDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mCodeView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_center);
            mCodeView = findViewById(R.id.tv_code);
            setOnClickListener(R.id.tv_copy, (dialog, view) -> {
                dialog.dismiss();
                if (mListener != null) {
                    // Read back from the view, so the code is what setInviteCode last set, or the
                    // layout's own text if it was never called.
                    mListener.onCopy(mCodeView.getText().toString());
                }
            });
        }

        public Builder setInviteCode(String code) {
            mCodeView.setText(code);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener {

        void onCopy(String code);
    }
}
