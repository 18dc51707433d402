/*
 * Turns a Retrofit response body into the requested type when the envelope's data field arrives as
 * a JSON-encoded string. It reads the whole body and returns null for a blank, "null", "{}" or
 * JSON-null body. Otherwise it re-parses the data string into an array, an object or plain text,
 * choosing by the target type's first type argument and by the string's brackets. Finally it binds
 * the rewritten envelope with a fresh Gson.
 */
package com.torvinor.repository.core.jsonConverter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class MyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private Type type;

    MyGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Type type) {
        this.gson = gson;
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody body) throws IOException {
        // string() consumes the body, so contentStr is the only copy the rest of the method works
        // from.
        String contentStr = body.string();
        JsonParser jsonParser = new JsonParser();
        JsonElement dataJSONObject = jsonParser.parse(contentStr);
        if (TextUtils.isEmpty(contentStr) || contentStr.equalsIgnoreCase("null") || contentStr.equals("{}") || dataJSONObject.isJsonNull()) {
            return null;
        }
        JsonObject jsonObject = dataJSONObject.getAsJsonObject();
        // getAsString requires data to be a JSON primitive; for example
        // {"code":0,"data":"[{\"a\":1}]"} yields the text [{"a":1}], which the branches below turn
        // back into a real array.
        String data = jsonObject.get("data").getAsString();
        if (type instanceof ParameterizedType) {
            // Only the first type argument is examined, e.g. List<Item> for Resp<List<Item>>; a
            // type without arguments skips the rewriting and the envelope is bound as received.
            Type actualType = ((ParameterizedType) type).getActualTypeArguments()[0];
            // 判断是否有泛型
            if (actualType instanceof ParameterizedType) {
                Type rawType = ((ParameterizedType) actualType).getRawType();
                // For a List or ArrayList argument, an empty data string becomes [] so the list
                // binds as empty.
                if (rawType == List.class || rawType == ArrayList.class) {
                    if (TextUtils.isEmpty(data)) {
                        jsonObject.add("data", new JsonArray());
                    } else {
                        jsonObject.add("data", jsonParser.parse(data).getAsJsonArray());
                    }
                } else if ((data.startsWith("{") && data.endsWith("}")) || TextUtils.isEmpty(data)) {
                    if (TextUtils.isEmpty(data)) {
                        jsonObject.add("data", new JsonObject());
                    } else {
                        jsonObject.add("data", jsonParser.parse(data).getAsJsonObject());
                    }
                } else {
                    jsonObject.addProperty("data", data);
                }

            } else {
                // A String argument keeps data as text even when it looks like JSON.
                if (actualType == String.class) {
                    jsonObject.addProperty("data", data);
                } else if (data.startsWith("[") && data.endsWith("]")) {
                    if (TextUtils.isEmpty(data)) {
                        jsonObject.add("data", new JsonArray());
                    } else {
                        jsonObject.add("data", jsonParser.parse(data).getAsJsonArray());
                    }
                } else if ((data.startsWith("{") && data.endsWith("}")) || TextUtils.isEmpty(data)) {
                    if (TextUtils.isEmpty(data)) {
                        jsonObject.add("data", new JsonObject());
                    } else {
                        jsonObject.add("data", jsonParser.parse(data).getAsJsonObject());
                    }
                } else {
                    jsonObject.addProperty("data", data);
                }


            }
        }
        try {
            // Binding uses the whole declared type, so the outer envelope fields bind alongside
            // the rewritten data.
            return new Gson().fromJson(jsonObject.toString(), type);
        } finally {
            body.close();
        }
    }


}
