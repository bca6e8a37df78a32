/*
 * Shared stateless function that returns a JsonElement's string value through getAsString.
 * Elements without a single primitive value, such as objects or JSON null, make Gson throw.
 */
package app.crash;

import com.google.gson.JsonElement;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class JsonStringMapper extends Lambda implements Function1 {
    public static final JsonStringMapper INSTANCE = new JsonStringMapper();

    public JsonStringMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        JsonElement jsonElement = (JsonElement) obj;
        return jsonElement.getAsString();
    }
}
