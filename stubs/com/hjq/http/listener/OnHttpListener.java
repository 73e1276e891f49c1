package com.hjq.http.listener;

/**
 * Stand-in for EasyHttp (com.hjq.http): receives the parsed reply or the failure, on the main thread.
 */
public interface OnHttpListener<T> {

    void onSucceed(T result);

    void onFail(Exception e);
}
