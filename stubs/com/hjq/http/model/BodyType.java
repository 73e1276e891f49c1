package com.hjq.http.model;

/**
 * Stand-in for EasyHttp (com.hjq.http): FORM sends the fields as form fields (multipart when one
 * of them is a File), JSON sends them as one JSON object.
 */
public enum BodyType {
    FORM, JSON
}
