/*
 * The constructor copies its four arguments into public fields unchanged; progress has no range
 * check, and every field stays writable.
 */
package com.pelrerel.classification.http.response;

public class UserPointDetailBean {
    public UserPointDetailBean(double progress, String name, int startColor, int endColor){
        this.progress = progress;
        this.name = name;
        this.startColor = startColor;
        this.endColor = endColor;
    }
    public double progress;
    public String name;
    public int startColor;
    public int endColor;
}
