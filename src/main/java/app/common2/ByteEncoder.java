package app.common2;

import android.util.Base64;

/** Turns Base64 text (keys, signatures) into its bytes. */
public final class ByteEncoder {
    public static byte[] convert(byte[] base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
