package support.text;

/** Transaction values for WeChat requests: the given type followed by the current time. */
public final class TransactionIds {
    private TransactionIds() {}

    public static String build(StringBuilder builder, String type) {
        return builder.append(type == null ? "" : type).append(System.currentTimeMillis()).toString();
    }
}
