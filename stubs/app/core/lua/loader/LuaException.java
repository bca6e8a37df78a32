// Stand-in for the Lua page engine's (not served) load error: a page or its dependencies could not
// be loaded; the code tells the engine's error view which failure it was.
package app.core.lua.loader;

public class LuaException extends RuntimeException {
    public final int code;

    public LuaException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
