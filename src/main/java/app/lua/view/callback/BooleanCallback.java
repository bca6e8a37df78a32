package app.lua.view.callback;

/**
 * A callback a Lua page hands to native code: called with the result values, destroyed when the
 * page lets it go.
 */
public interface BooleanCallback {
    boolean onResult(Object... params);

    void destroy();
}
