package com.chinaums.pppay.unify;

/**
 * Stand-in for the chinaums pay plugin (com.chinaums.pppay, not served by a registry): the result
 * of a payment request ("0000" = paid).
 */
public interface UnifyPayListener {

    void onResult(String resultCode, String resultInfo);
}
