/*
 * Shared stateless function that casts its argument to a Gson JsonElement and returns it as a
 * JsonObject. Any non-object element makes getAsJsonObject throw.
 */
package app.crash;

import com.google.gson.JsonElement;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class JsonObjectMapper extends Lambda implements Function1 {
    public static final JsonObjectMapper INSTANCE = new JsonObjectMapper();

    public JsonObjectMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        JsonElement jsonElement = (JsonElement) obj;
        return jsonElement.getAsJsonObject();
    }
}
