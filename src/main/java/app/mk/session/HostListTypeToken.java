/*
 * Keeps the generic type List<String> at runtime so Gson can parse a JSON array of host names.
 */
package app.mk.session;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class HostListTypeToken extends TypeToken<List<String>> {
}
