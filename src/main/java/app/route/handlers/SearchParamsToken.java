/*
 * Gson type token for decoding a JSON object into a HashMap of string keys and values.
 */
package app.route.handlers;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class SearchParamsToken extends TypeToken<HashMap<String, String>> {

}
