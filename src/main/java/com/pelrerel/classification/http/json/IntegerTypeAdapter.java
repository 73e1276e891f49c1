/*
 * Reads a number with the Double adapter's lenient rules and converts it to an Integer, keeping
 * null.
 */
package com.pelrerel.classification.http.json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Integer 解析容错
 */
public class IntegerTypeAdapter extends DoubleTypeAdapter {

    @Override
    public Number read(JsonReader reader) throws IOException {
        Number number = super.read(reader);
        if (number != null) {
            // intValue truncates toward zero, so 3.9 gives 3 and -3.9 gives -3.
            return number.intValue();
        }
        return null;
    }
}
