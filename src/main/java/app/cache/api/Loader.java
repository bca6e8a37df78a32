/*
 * Turns a request into a loaded request; loading may be interrupted.
 */
package app.cache.api;

import app.lua.download.Request;

public interface Loader<T> {
    Request load(Request request) throws InterruptedException;
}
