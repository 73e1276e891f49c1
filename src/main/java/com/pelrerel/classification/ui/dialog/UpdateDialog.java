/*
 * Shows a version name and update log with close and update buttons. Update opens mDownloadUrl
 * through an ACTION_VIEW intent and then dismisses the dialog, unless the update is forced.
 * setForceUpdate hides the close button and passes !force to setCancelable, so a forced dialog
 * keeps only the update button.
 */
package com.pelrerel.classification.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.toast.ToastUtils;
import com.pelrerel.classification.R;

/**
 * 升级对话框：版本名、更新内容；下载交给浏览器打开下载地址，强制更新时不能关闭
 */
public final class UpdateDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mNameView;
        private final TextView mContentView;
        private final TextView mCloseView;
        private boolean mForceUpdate;
        private String mDownloadUrl;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_update);
            mNameView = findViewById(R.id.tv_update_name);
            mContentView = findViewById(R.id.tv_update_content);
            mCloseView = findViewById(R.id.tv_update_close);
            setOnClickListener(R.id.tv_update_close, (dialog, view) -> dialog.dismiss());
            setOnClickListener(R.id.tv_update_update, (dialog, view) -> {
                // mDownloadUrl is read at click time, so setDownloadUrl may come in any order. A
                // null or empty URL becomes Uri.parse("").
                Uri uri = Uri.parse(TextUtils.isEmpty(mDownloadUrl) ? "" : mDownloadUrl);
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show(R.string.update_status_failed);
                    return;
                }
                // 强制更新时对话框一直留着
                if (!mForceUpdate) {
                    dialog.dismiss();
                }
            });
        }

        public Builder setVersionName(String name) {
            mNameView.setText(name);
            return this;
        }

        public Builder setUpdateLog(String log) {
            mContentView.setText(log);
            return this;
        }

        public Builder setForceUpdate(boolean force) {
            mForceUpdate = force;
            mCloseView.setVisibility(force ? View.GONE : View.VISIBLE);
            // setForceUpdate(false) shows the close button again and makes the dialog cancelable
            // again.
            setCancelable(!force);
            return this;
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }
    }
}
