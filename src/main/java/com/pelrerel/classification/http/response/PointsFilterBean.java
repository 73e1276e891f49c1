/*
 * Holds dictName, dictOrder and dictValue, plus a choose flag that starts false.
 */
package com.pelrerel.classification.http.response;

public class PointsFilterBean {
    public String dictName;
    public int dictOrder;
    public String dictValue;
    public boolean choose = false;
}
