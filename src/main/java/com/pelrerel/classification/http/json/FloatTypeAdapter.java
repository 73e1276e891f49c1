/*
 * Reads a number with the Double adapter's lenient rules and narrows it to a Float, keeping null
 * as null.
 */
package com.pelrerel.classification.http.json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Float 解析容错
 */
public class FloatTypeAdapter extends DoubleTypeAdapter {

    @Override
    public Number read(JsonReader reader) throws IOException {
        Number number = super.read(reader);
        if (number != null) {
            return number.floatValue();
        }
        return null;
    }
}
