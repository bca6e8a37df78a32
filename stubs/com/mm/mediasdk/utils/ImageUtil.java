// Stand-in for the media SDK's image helper (com.mm.mediasdk, not served): a bitmap as PNG bytes, and a
// view drawn into a bitmap.
package com.mm.mediasdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.ByteArrayOutputStream;

public final class ImageUtil {
    private ImageUtil() {}

    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The view as it is drawn now, scaled by scale; null when it has no size yet. */
    public static Bitmap createBitmapByView(View view, float scale) {
        int w = (int) (view.getWidth() * scale), h = (int) (view.getHeight() * scale);
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        view.draw(canvas);
        return bitmap;
    }
}
