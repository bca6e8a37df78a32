/*
 * Defines a step in a request chain: an interceptor gets a chain that exposes the current request,
 * converters keyed by class, and proceed.
 */
package app.cache.api;

import app.lua.download.Request;
import app.lua.download.Response;

import java.util.Map;

public interface Interceptor {
    Response intercept(Chain chain) throws Exception;

    public interface Chain {
        Response proceed(Request request) throws Exception;

        Map<Class<?>, Converter<?>> getConverters();

        Request request();
    }
}
