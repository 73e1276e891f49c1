/*
 * Public-field holder for one request entry; requestCount is a String and progress an int.
 */
package com.pelrerel.classification.http.response;

public class RequestListBean {
    public String requestTitle;
    public String requestCode;
    public String requestCount;
    public String ivList;
    public int progress;
}
