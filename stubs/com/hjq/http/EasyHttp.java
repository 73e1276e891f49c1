package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.PostRequest;

/**
 * Stand-in for EasyHttp (com.hjq.http, not served by a registry): the entry point of a request.
 */
public final class EasyHttp {

    private EasyHttp() {}

    /**
     * Only POST is offered here; EasyHttp itself also starts GET, PUT and DELETE requests.
     */
    public static PostRequest post(LifecycleOwner owner) {
        return new PostRequest(owner);
    }
}
