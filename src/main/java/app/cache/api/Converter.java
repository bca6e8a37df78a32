/*
 * Turns a value into a Request and supplies its loader and preloader.
 */
package app.cache.api;

import app.lua.download.Request;

public interface Converter<T> {
    Request convert(T t);

    Loader<T> getLoader();

    Loader<T> getPreloader();
}
