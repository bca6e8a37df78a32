// Stand-in for the native image library's bitmap helper (com.talvetra.momo.util.jni, a JNI
// library that can't be had): the blur is done in Java, a box blur on a copy shrunk by scale.
package com.talvetra.momo.util.jni;

import android.graphics.Bitmap;

public final class BitmapUtil {
    private BitmapUtil() {
    }

    /** A blurred copy of source, shrunk by scale (at least 1), each pixel averaged over radius. */
    public static Bitmap blur(Bitmap source, int scale, int radius) {
        int s = Math.max(1, scale);
        int w = Math.max(1, source.getWidth() / s);
        int h = Math.max(1, source.getHeight() / s);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] in = new int[w * h];
        small.getPixels(in, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        int r = Math.max(0, radius);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int dy = Math.max(0, y - r); dy <= Math.min(h - 1, y + r); dy++) {
                    for (int dx = Math.max(0, x - r); dx <= Math.min(w - 1, x + r); dx++) {
                        int c = in[dy * w + dx];
                        a += c >>> 24;
                        red += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }
}
