package app.lua.media.load;

/**
 * Stand-in for the Lua page engine's (not served) script load error codes.
 */
public enum ErrorCode {
    FILE_NOT_FOUND(-1, "文件未找到");

    public final int code;
    public final String msg;

    ErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
