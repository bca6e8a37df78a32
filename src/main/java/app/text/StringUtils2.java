package app.text;

/**
 * String and hash helpers that the data classes' equals, hashCode and toString use.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    /** "a", 1, "b", 2, "c" gives a builder holding "a1b2c". */
    public static StringBuilder builderWithInts(String a, int i, String b, int j, String c) {
        return new StringBuilder(a).append(i).append(b).append(j).append(c);
    }

    public static StringBuilder appendInt(StringBuilder sb, int value) {
        return sb.append(value);
    }

    public static String finishWithString(StringBuilder sb, String value, char end) {
        return sb.append(value).append(end).toString();
    }

    public static String finishWithValue(StringBuilder sb, Object value, char end) {
        return sb.append(value).append(end).toString();
    }

    public static String finishWithList(StringBuilder sb, java.util.List<?> value, char end) {
        return sb.append(value).append(end).toString();
    }

    /** One step of a data class's hashCode: (acc + value's hash) * multiplier. */
    public static int hashStep(int value, int acc, int multiplier) {
        return (acc + Integer.hashCode(value)) * multiplier;
    }

    public static int hashStepString(String value, int acc, int multiplier) {
        return (acc + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
