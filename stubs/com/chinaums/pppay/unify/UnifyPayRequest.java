package com.chinaums.pppay.unify;

/**
 * Stand-in for the chinaums pay plugin (com.chinaums.pppay, not served by a registry): a payment
 * request, its channel and its payment data.
 */
public class UnifyPayRequest {

    public String payChannel;
    public String payData;
}
