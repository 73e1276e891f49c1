/*
 * Gson adapter that reads a Boolean from loosely typed JSON instead of failing on a type mismatch,
 * and writes the value back unchanged.
 */
package com.pelrerel.classification.http.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Boolean 解析容错
 */
public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public Boolean read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BOOLEAN:
                return reader.nextBoolean();

            case STRING:
                // Only the text "true", in any letter case, gives true. Any other string, such as
                // "1" or "yes", gives false.
                return Boolean.parseBoolean(reader.nextString());

            case NUMBER:
                // 1 gives true and any other integer gives false. nextInt throws on a number with
                // a fraction, such as 1.5.
                return reader.nextInt() == 1;

            case NULL:
                reader.nextNull();
                return null;

            default:
                // Arrays and objects are skipped whole and read as null, which leaves the reader
                // just past the value.
                reader.skipValue();
                return null;
        }
    }

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        out.value(value);
    }
}
