package c.u.a.navigation;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * type Token
 */
public final class HashMapStringTypeToken extends TypeToken<HashMap<String, String>> {
}
