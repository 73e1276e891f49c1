package com.unionpay;

import android.os.Bundle;

/**
 * Stand-in for the UnionPay SDK (com.unionpay, not served by a registry): the answer to asking
 * which phone pay (secure element) the device offers.
 */
public interface UPQuerySEPayInfoCallback {

    void onResult(String seName, String seType, int cardNumbers, Bundle reserved);

    void onError(String seName, String seType, String errorCode, String errorDesc);
}
