/*
 * Thin entry points over StringUtils2: three names that start a builder from a text, and four that
 * finish one with a value and an end character.
 */
package text.builder;

import app.text.StringUtils2;

/** Builders for toString() texts; see StringUtils2. */
public final class StringBuilders {
    private StringBuilders() {
    }

    /**
     * of, newBuilder and startWith all make the same call.
     */
    public static StringBuilder of(String start) {
        return StringUtils2.newBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return StringUtils2.newBuilder(start);
    }

    public static StringBuilder startWith(String start) {
        return StringUtils2.newBuilder(start);
    }

    public static String appendAndFinish(StringBuilder sb, Object value, char end) {
        return StringUtils2.appendAndBuild(sb, value, end);
    }

    /**
     * The typed finish methods take any Object and make the same call as appendAndFinish, so the
     * name does not check the value's type.
     */
    public static String finishBoolean(StringBuilder sb, Object value, char end) {
        return StringUtils2.appendAndBuild(sb, value, end);
    }

    public static String finishInt(StringBuilder sb, Object value, char end) {
        return StringUtils2.appendAndBuild(sb, value, end);
    }

    public static String finishString(StringBuilder sb, Object value, char end) {
        return StringUtils2.appendAndBuild(sb, value, end);
    }
}
