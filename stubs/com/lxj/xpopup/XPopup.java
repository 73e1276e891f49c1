package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Stand-in for XPopup (com.lxj.xpopup, not served by a registry): the builder of a confirm popup.
 */
public class XPopup {

    /**
     * This builder keeps only the border radius; the library's Builder has many more options, such
     * as dismissal on outside touch, and none of them exist here.
     */
    public static class Builder {

        private final Context mContext;
        private float mBorderRadius = -1;

        public Builder(Context context) {
            mContext = context;
        }

        /** 弹窗圆角（px） */
        public Builder borderRadius(float radius) {
            mBorderRadius = radius;
            return this;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                          CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            return new ConfirmPopupView(mContext, mBorderRadius, title, content, cancelBtnText, confirmBtnText,
                    confirmListener, cancelListener, isHideCancel);
        }
    }
}
