/*
 * Reads a number with the Double adapter's lenient rules and converts it to a Long, keeping null.
 */
package com.pelrerel.classification.http.json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Long 解析容错
 */
public class LongTypeAdapter extends DoubleTypeAdapter {

    @Override
    public Number read(JsonReader reader) throws IOException {
        Number number = super.read(reader);
        if(number!=null){
            // longValue truncates the fraction. A Double outside the long range saturates at
            // Long.MAX_VALUE or Long.MIN_VALUE.
            return number.longValue();
        }
        return null;
    }
}
