package com.iflytek.cloud;

/**
 * Stand-in for the iflytek speech SDK (com.iflytek.cloud, not served by a registry): told the
 * result code of creating the synthesizer (0 = ready).
 */
public interface InitListener {

    void onInit(int code);
}
