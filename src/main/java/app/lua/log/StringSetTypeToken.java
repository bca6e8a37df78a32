package app.lua.log;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

// Gson type for deserializing a set of strings.
public final class StringSetTypeToken extends TypeToken<Set<? extends String>> {
}
