// Stand-in for the media SDK's image helper (com.mm.mediasdk, not served): a bitmap as PNG bytes.
package com.mm.mediasdk.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class ImageUtil {
    private ImageUtil() {}

    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
