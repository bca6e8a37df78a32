/*
 * Holds the content URI of the key-value content provider, parsed once when the class loads and
 * exposed as a static field.
 */
package app.kv;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class KvUri {
    public static final KvUri INSTANCE = null;

    public static final Uri uri;

    static {
        Uri parse = Uri.parse("content://app.contentprovider.example/kv");
        Intrinsics.checkNotNullExpressionValue(parse, "parse(\"content://app.contentprovider.example/kv\")");
        uri = parse;
    }
}
