package com.unionpay;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the UnionPay SDK (com.unionpay, not served by a registry), a billing service: it
 * never pays. The device offers no phone pay, so getSEPayInfo answers onError, unless a test calls
 * setSEPayTypeForTest.
 */
public class UPPayAssistEx {

    private static String sSEPayType;

    /** 只给测试用：设备提供的手机 Pay 类型，null 表示没有 */
    public static void setSEPayTypeForTest(String seType) {
        sSEPayType = seType;
    }

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return 0;
    }

    public static void getSEPayInfo(Context context, UPQuerySEPayInfoCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sSEPayType != null) {
                callback.onResult("", sSEPayType, 1, new Bundle());
            } else {
                callback.onError("", "", "01", "未检测到可用的手机Pay");
            }
        });
    }

    public static int startSEPay(Context context, String spId, String sysProvider, String orderInfo, String mode, String seType) {
        return 0;
    }
}
