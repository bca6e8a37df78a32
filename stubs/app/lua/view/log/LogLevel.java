// Stand-in for the Lua page engine's (not served) log levels of its debug log window.
package app.lua.view.log;

public enum LogLevel {
    INFO("[I] "),
    ERROR("[E] ");

    private final String prefix;

    LogLevel(String prefix) {
        this.prefix = prefix;
    }

    public String getErrorPrefix() {
        return prefix;
    }
}
