package com.hjq.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

/**
 * Stand-in for com.hjq.base (not served by a registry): a dialog put together by its Builder from
 * a layout, with click listeners by view id.
 */
public class BaseDialog extends AppCompatDialog {

    /**
     * Both constants are platform window animations here; the library defines its own scale and
     * bottom slide styles for them.
     */
    public static final int ANIM_SCALE = android.R.style.Animation_Dialog;
    public static final int ANIM_BOTTOM = android.R.style.Animation_InputMethod;

    public BaseDialog(Context context) {
        super(context);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public interface OnClickListener<V extends View> {
        void onClick(BaseDialog dialog, V view);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context mContext;
        private View mContentView;
        private BaseDialog mDialog;
        private int mAnimStyle;
        private int mGravity;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private final SparseArray<OnClickListener<?>> mClickListeners = new SparseArray<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        public B setContentView(@LayoutRes int id) {
            mContentView = LayoutInflater.from(mContext).inflate(id, null, false);
            return (B) this;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return mContentView.findViewById(id);
        }

        public B setAnimStyle(@StyleRes int id) {
            mAnimStyle = id;
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return (B) this;
        }

        public B setOnClickListener(@IdRes int id, OnClickListener<?> listener) {
            mClickListeners.put(id, listener);
            return (B) this;
        }

        public BaseDialog create() {
            BaseDialog dialog = new BaseDialog(mContext);
            dialog.setContentView(mContentView);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelable && mCanceledOnTouchOutside);
            if (mAnimStyle != 0) {
                dialog.getWindow().setWindowAnimations(mAnimStyle);
            }
            if (mGravity != 0) {
                dialog.getWindow().setGravity(mGravity);
            }
            for (int i = 0; i < mClickListeners.size(); i++) {
                OnClickListener<View> listener = (OnClickListener<View>) mClickListeners.valueAt(i);
                findViewById(mClickListeners.keyAt(i)).setOnClickListener(v -> listener.onClick(dialog, v));
            }
            return dialog;
        }

        public BaseDialog show() {
            if (mDialog == null) {
                mDialog = create();
            }
            mDialog.show();
            return mDialog;
        }

        public BaseDialog getDialog() {
            return mDialog;
        }
    }
}
