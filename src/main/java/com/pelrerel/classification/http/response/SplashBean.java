/*
 * Public-field holder; countdown is a String and flag a nullable Integer.
 */
package com.pelrerel.classification.http.response;

public class SplashBean {

    public String filePath;
    public Integer flag;
    public String countdown;
}
