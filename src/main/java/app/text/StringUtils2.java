/*
 * Most methods forward to one core helper each: orEmpty for null strings, newBuilder and
 * joinToBuilder for builders, appendAndBuild for closing toString() text, addHash for hashCode()
 * steps, and hash for md5 keys. The core string helpers treat a null string as empty text and a
 * null hashed value as zero. The file helpers run a Function1 on a File, guarded by existence or a
 * caught exception, and the logging helpers write through android.util.Log.
 */
package app.text;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collection;

import kotlin.jvm.functions.Function1;

/**
 * String helpers shared across the app: null-safe checks, builders for toString(), hash steps
 * for hashCode(), md5 keys, and small file checks.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    // ---- null-safe checks ----

    public static boolean isEmpty(CharSequence s) {
        // Null and "" are empty, but a string of spaces is not; isNotBlank differs there: "  "
        // gives isEmpty false and isNotBlank false.
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isNotBlank(CharSequence s) {
        // trim() drops chars up to U+0020 at both ends, so text of only spaces, tabs or newlines
        // counts as blank.
        return s != null && s.toString().trim().length() > 0;
    }

    public static boolean isValid(String s) {
        return isNotBlank(s);
    }

    public static boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isFeedUrl(String url) {
        return isValidUrl(url);
    }

    public static boolean isValidPath(String path) {
        // Reads the file system; a null or empty path is rejected before a File is built, and an
        // existing directory passes too.
        return isNotEmpty(path) && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return isValidPath(path);
    }

    public static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * nullToEmpty, safeString and normalize all return orEmpty's result; none trims or changes the
     * text.
     */
    public static String nullToEmpty(String s) {
        return orEmpty(s);
    }

    public static String safeString(String s) {
        return orEmpty(s);
    }

    public static String normalize(String s) {
        return orEmpty(s);
    }

    public static String toSafeString(Object o) {
        // Takes any object; null gives "" rather than the text "null".
        return o == null ? "" : o.toString();
    }

    /** The code hides some strings as bytes; they are not decoded here. */
    public static String decode(byte[] bytes) {
        return "";
    }

    public static String fromBytes(byte[] bytes) {
        return "";
    }

    // ---- builders ----

    public static StringBuilder newBuilder(String start) {
        // orEmpty keeps a null start from reaching the StringBuilder constructor, which throws on
        // null.
        return new StringBuilder(orEmpty(start));
    }

    public static StringBuilder builder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder builderOf(String start) {
        return newBuilder(start);
    }

    public static StringBuilder builderWith(String start) {
        return newBuilder(start);
    }

    public static StringBuilder startBuilder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder builderWithInts(Object... parts) {
        // Forwards any objects to joinToBuilder.
        return joinToBuilder(parts);
    }

    public static StringBuilder joinToBuilder(Object... parts) {
        StringBuilder sb = new StringBuilder();
        // Each part goes through StringBuilder.append with no separator, so ("a", 1, null) gives
        // "a1null".
        for (Object p : parts) {
            sb.append(p);
        }
        return sb;
    }

    public static String joinValues(Object... parts) {
        return joinToBuilder(parts).toString();
    }

    public static String joinPath(Object... parts) {
        // Adds no separators: ("dir", "file") gives "dirfile".
        return joinValues(parts);
    }

    public static String concat(String s, Object value) {
        // String concatenation turns a null s or value into "null".
        return s + value;
    }

    public static String withIndex(String s, int index) {
        return s + index;
    }

    public static String appendAll(StringBuilder sb, Object... parts) {
        for (Object p : parts) {
            sb.append(p);
        }
        return sb.toString();
    }

    /** Appends the value and the closing char, and returns the text (toString() of data classes). */
    public static String appendAndBuild(StringBuilder sb, Object value, char end) {
        // Example: a builder holding "User(id=" with value 7 and end ')' gives "User(id=7)"; the
        // builder keeps the appended text.
        return sb.append(value).append(end).toString();
    }

    public static String closeWith(StringBuilder sb, Object value, char end) {
        // This and each closer down to buildWithString forward to appendAndBuild unchanged; the
        // type in a name does not change how the value is appended.
        return appendAndBuild(sb, value, end);
    }

    public static String finishWith(StringBuilder sb, Object value, char end) {
        return appendAndBuild(sb, value, end);
    }

    public static String finishWithString(StringBuilder sb, Object value, char end) {
        return appendAndBuild(sb, value, end);
    }

    public static String finishWithValue(StringBuilder sb, Object value, char end) {
        return appendAndBuild(sb, value, end);
    }

    public static String finishWithList(StringBuilder sb, Object value, char end) {
        return appendAndBuild(sb, value, end);
    }

    public static String appendEnd(StringBuilder sb, Object value, char end) {
        return appendAndBuild(sb, value, end);
    }

    public static String appendInt(StringBuilder sb, Object value, char end) {
        return appendAndBuild(sb, value, end);
    }

    public static String appendIntAndFinish(StringBuilder sb, Object value, char end) {
        return appendAndBuild(sb, value, end);
    }

    public static String appendStr(StringBuilder sb, Object value, char end) {
        return appendAndBuild(sb, value, end);
    }

    public static String buildWithInt(StringBuilder sb, Object value, char end) {
        return appendAndBuild(sb, value, end);
    }

    public static String buildWithBoolean(StringBuilder sb, Object value, char end) {
        return appendAndBuild(sb, value, end);
    }

    public static String buildWithString(StringBuilder sb, Object value, char end) {
        return appendAndBuild(sb, value, end);
    }

    /** A file name made of the current time and the suffix. */
    public static String StringBuilderUtils(StringBuilder sb, String suffix) {
        // The builder's text stays as a prefix; two calls in the same millisecond with the same
        // suffix give the same name.
        return sb.append(System.currentTimeMillis()).append(suffix).toString();
    }

    public static String join(Collection<?> items, String separator) {
        // A null collection gives ""; items join by their text, so [1, 2] with ", " gives "1, 2".
        return items == null ? "" : TextUtils.join(separator, items);
    }

    // ---- hash steps: (acc + hash(value)) * multiplier ----

    public static int addHash(Object value, int acc, int multiplier) {
        // Int arithmetic wraps on overflow. Example: acc 0, value "a" (hash 97), multiplier 31
        // gives 3007; a null value adds 0.
        return (acc + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int addIntHash(Object value, int acc, int multiplier) {
        // This and the hash steps below down to hashStepString all forward to addHash unchanged.
        return addHash(value, acc, multiplier);
    }

    public static int addStringHash(Object value, int acc, int multiplier) {
        return addHash(value, acc, multiplier);
    }

    public static int appendHash(Object value, int acc, int multiplier) {
        return addHash(value, acc, multiplier);
    }

    public static int combineHash(Object value, int acc, int multiplier) {
        return addHash(value, acc, multiplier);
    }

    public static int mixHash(Object value, int acc, int multiplier) {
        return addHash(value, acc, multiplier);
    }

    public static int mixIntHash(Object value, int acc, int multiplier) {
        return addHash(value, acc, multiplier);
    }

    public static int mixStringHash(Object value, int acc, int multiplier) {
        return addHash(value, acc, multiplier);
    }

    public static int hashStep(Object value, int acc, int multiplier) {
        return addHash(value, acc, multiplier);
    }

    public static int hashStepString(Object value, int acc, int multiplier) {
        return addHash(value, acc, multiplier);
    }

    /** md5 of the text in hex, used as a file or cache key. */
    public static String hash(String s) {
        try {
            // The 16-byte digest is read as a positive BigInteger and %032x pads to 32 hex chars,
            // so leading zero bytes are kept; null is hashed as empty text.
            byte[] d = MessageDigest.getInstance("MD5").digest(orEmpty(s).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable the key falls back to String.hashCode in decimal,
            // which is shorter and can be negative.
            return String.valueOf(orEmpty(s).hashCode());
        }
    }

    public static String hashKey(String s) {
        return hash(s);
    }

    // ---- numbers ----

    public static float scaleDelta(float distance, float prev, float factor, float start) {
        // Example: distance 120, prev 100, factor 0.5, start 1 gives 1 + 20 × 0.5 = 11.
        return start + (distance - prev) * factor;
    }

    // ---- files ----

    public static void withFile(File file, Function1 action) {
        // Exceptions from action propagate; withFileSafe catches and logs them instead.
        action.invoke(file);
    }

    public static void withFileSafe(File file, Function1 action) {
        try {
            // Catches Exception only, so Errors still propagate.
            action.invoke(file);
        } catch (Exception e) {
            Log.e("StringUtils2", "withFileSafe", e);
        }
    }

    public static void ifExists(File file, Function1 action) {
        if (file != null && file.exists()) {
            action.invoke(file);
        }
    }

    public static void ifNotExists(File file, Function1 action) {
        // action can receive null here, since a null file counts as not existing.
        if (file == null || !file.exists()) {
            action.invoke(file);
        }
    }

    // ---- logging ----

    public static void log(String tag, String msg) {
        // A null msg is logged as empty text.
        Log.i(tag, orEmpty(msg));
    }

    public static void logInfo(StringBuilder sb, Object suffix, String tag) {
        // The suffix is appended to sb in place before logging, so the builder keeps it.
        log(tag, sb.append(suffix).toString());
    }

    public static void appendAndLog(StringBuilder sb, Object value, String tag) {
        log(tag, sb.append(value).toString());
    }

    /** Runs the goto json that the openLua* helpers build (a lua page and how it shows). */
    public static void openLuaPage(String gotoJson, Context context) {
        // The json and context go to GotoExecutor, which carries out the page opening.
        new app.route.GotoRequest.GotoExecutor(gotoJson, context).execute();
    }

    public static void reportLoadFailure(Context context, String lib) {
        // Logs at error level with the library name appended to a fixed message.
        Log.e("StringUtils2", "load library failed: " + lib);
    }
}
