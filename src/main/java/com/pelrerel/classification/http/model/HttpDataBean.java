/*
 * Gson fills these fields by matching the JSON keys to the field names. BaseListBean fixes T as a
 * list and HttpListDataBean fixes it as a page.
 */
package com.pelrerel.classification.http.model;

/**
 * 接口返回的统一格式：{"success":true,"message":"…","object":…}
 */
public class HttpDataBean<T> {

    private boolean success;
    private String message;
    private T object;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getObject() {
        return object;
    }
}
