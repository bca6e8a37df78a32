/*
 * Thin wrappers over android.util.Base64 that encode without line breaks and decode with the
 * default flags.
 */
package cosmos.dns.util;

import android.util.Base64;

/** Base64 as the http-dns service exchanges it. */
public final class Base64Codec {
    private Base64Codec() {
    }

    public static String encode(byte[] data) {
        // NO_WRAP keeps the whole output on one line.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
