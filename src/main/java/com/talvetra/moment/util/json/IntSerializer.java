package com.talvetra.moment.util.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads integers leniently. Input that is missing or unreadable becomes 0 instead of failing the
 * whole parse.
 */
public class IntSerializer implements JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        // Returns 0 rather than null, so the result is always a number.
        if (json == null) {
            return 0;
        }

        try {
            return json.getAsInt();
        } catch (Exception e) {
            // A value that cannot be read as an int falls back to the default.
            return 0;
        }
    }
}
