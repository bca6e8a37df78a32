/*
 * Captures HashMap<String, Object> as a runtime type, so Gson can deserialize JSON objects into
 * it.
 */
package app.login;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class StringObjectMapToken2 extends TypeToken<HashMap<String, Object>> {
}
