package app.util.log;

/**
 * The tag and the text around the log lines of the toasts.
 */
public final class LogFormat {
    private static final LogFormat DEFAULT = new LogFormat("Toast", "", "");

    public final String tag;
    public final String prefix;
    public final String suffix;

    public LogFormat(String tag, String prefix, String suffix) {
        this.tag = tag;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    public static LogFormat get() {
        return DEFAULT;
    }
}
