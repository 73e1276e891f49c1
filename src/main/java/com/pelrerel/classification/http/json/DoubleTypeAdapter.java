/*
 * Gson adapter that reads a number leniently as a Double. JSON numbers and numeric strings parse
 * normally, unparseable strings and any other value become 0 instead of an error, and JSON null
 * stays null. The Float, Integer and Long adapters build on this read.
 */
package com.pelrerel.classification.http.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Double 解析容错
 */
public class DoubleTypeAdapter extends TypeAdapter<Number> {


    @Override
    public Number read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case NUMBER:
                return reader.nextDouble();

            case STRING:
                try {
                    return Double.parseDouble(reader.nextString());
                } catch (NumberFormatException e) {
                    // A string such as "abc" gives the Integer 0, not a Double, because the int
                    // literal is boxed.
                    return 0;
                }

            case NULL:
                reader.nextNull();
                return null;
            default:
                reader.skipValue();
                // Arrays, objects and booleans are skipped whole and read as 0.
                return 0;
        }
    }

    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        out.value(value);
    }
}
