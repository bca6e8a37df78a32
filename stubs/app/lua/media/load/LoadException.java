package app.lua.media.load;

/**
 * Stand-in for the Lua page engine's (not served) script load failure: an error code, its message
 * and the cause.
 */
public class LoadException extends Exception {
    public final int code;

    public LoadException(int code, String msg, Throwable cause) {
        super(msg, cause);
        this.code = code;
    }
}
