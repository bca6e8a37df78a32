package app.log.upload;

/**
 * Business event logs. Strings that the code hides as byte arrays stay hidden: decodeString gives
 * no text for them.
 */
public final class MulogHelper {
    private MulogHelper() {
    }

    public static String decodeString(byte[] hidden) {
        return "";
    }
}
