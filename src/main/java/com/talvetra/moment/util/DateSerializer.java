/*
 * Converts Date to and from JSON through Gson: serialize writes epoch milliseconds as a number,
 * and deserialize reads a string or number back.
 */
package com.talvetra.moment.util;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

public class DateSerializer implements JsonSerializer<Date>, JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type paramType, JsonDeserializationContext paramJsonDeserializationContext)
            throws JsonParseException {
        // Empty input gives the current time and "NaN" gives null; fewer than 7 characters counts
        // as seconds, so "1700" yields 1,700,000 ms, while longer values are taken as
        // milliseconds.
        if(!TextUtils.isEmpty(json.getAsString())) {
            if (json.getAsString().equals("NaN")) {
                return null;
            }
            if (json.getAsString().length() < 7) {
                return new Date(json.getAsLong() * 1000);
            } else {
                return new Date(json.getAsLong());
            }
        }else{
            return new Date();
        }
    }

    @Override
    public JsonElement serialize(Date src, Type paramType, JsonSerializationContext paramJsonSerializationContext) {
        // A serialized Date(5000) writes 5000, which has four characters and so reads back as
        // 5,000,000 ms.
        return new JsonPrimitive(src.getTime());
    }
}
