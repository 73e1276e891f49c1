/*
 * Carries a message, a position and a count. Its fields are public and stay writable after
 * construction.
 */
package com.pelrerel.classification.http.model;

public class UniPayRedEvent {

    public String message;
    public int position;
    public int count;

    public UniPayRedEvent(String message, int position, int count) {
        this.message = message;
        this.position = position;
        this.count = count;
    }
}
