/*
 * Gson deserializer for List fields. It yields null when the JSON value is not an array; otherwise
 * it builds an ArrayList by deserializing each element as the list's declared element type.
 */
package com.pelrerel.classification.http.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析 List<E> 容错
 *
 * <p>
 *  服务器返回的数据如果不是数组，就解析成 null，避免出现类型解析错误。
 * </p>
 */
public class ListTypeAdapter implements JsonDeserializer<List> {

    @Override
    public List deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (!json.isJsonArray()) {
            // An object, string or number here gives null rather than a parse error.
            return null;
        } else {
            JsonArray array = json.getAsJsonArray();
            // Requires a parameterized type such as List<String>, whose first argument, String,
            // becomes the element type.
            Type itemType = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
            List list = new ArrayList();
            for (int i = 0; i < array.size(); i++) {
                // Each element goes back through the context, so any adapters registered for the
                // element type apply to it.
                list.add(context.deserialize(array.get(i), itemType));
            }
            return list;
        }
    }
}
