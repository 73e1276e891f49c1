package com.chinaums.pppay.unify;

import android.content.Context;

/**
 * Stand-in for the chinaums pay plugin (com.chinaums.pppay, not served by a registry), a billing
 * service: it answers each request at once as cancelled ("1000"), unpaid, unless a test calls
 * setPaidForTest(true).
 */
public class UnifyPayPlugin {

    private static UnifyPayPlugin sInstance;
    private static boolean sPaid;
    private UnifyPayListener mListener;

    /** 只给测试用：之后的请求是否算支付成功 */
    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UnifyPayPlugin();
        }
        return sInstance;
    }

    public void setListener(UnifyPayListener listener) {
        mListener = listener;
    }

    /**
     * Answers at once, within this call, and ignores the request's fields; the library's plugin
     * hands the request to a payment app and answers later.
     */
    public void sendPayRequest(UnifyPayRequest request) {
        if (mListener != null) {
            if (sPaid) {
                mListener.onResult("0000", "支付成功");
            } else {
                mListener.onResult("1000", "用户取消支付");
            }
        }
    }
}
