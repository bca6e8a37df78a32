package app.kv;

import android.net.Uri;

import p.w.c.Intrinsics;

public final class KvUri {
    public static final KvUri INSTANCE = null;

    public static final Uri uri;

    static {
        // Parsed once when the class loads and shared by every caller.
        Uri parse = Uri.parse("content://app.contentprovider.example/kv");
        Intrinsics.d(parse, "parse(\"content://app.contentprovider.example/kv\")");
        uri = parse;
    }
}
