/*
 * Stamps a logo into the bottom-right corner of a bitmap, drawing into that same bitmap. Logo size
 * and margin scale from a 710-pixel-wide reference. decodeScaledBitmap loads the logo resource
 * shrunk to the requested width, and addWatermark draws it and returns the input. The input must
 * be mutable, because a Canvas is built directly on it.
 */
package app.util2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.common.context.AppContextHolder;

import com.pelrotia.tietie.R;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapWatermarkKt {

    public static final Bitmap addWatermark(Bitmap resource) {
        Intrinsics.checkNotNullParameter(resource, "resource");

        Canvas canvas = new Canvas(resource);

        // 水印图片大小
        int logoWidth = (int) (resource.getWidth() * 112f / 710f);
        resource.getHeight();

        Resources resources = AppContextHolder.context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getContext().resources");
        Bitmap logo = decodeScaledBitmap(resources, R.drawable.icon_feed_logo, logoWidth);

        //右下角和底部边距
        int margin = (int) (resource.getWidth() * 16f / 710f);

        // src covers the whole logo and dst has the same size, so drawing adds no scaling. For
        // example, a 1420-wide image gives a 224-pixel logo width and a 32-pixel margin, so dst's
        // right and bottom edges sit 32 pixels in from the image edges.
        Rect src = new Rect(0, 0, logo.getWidth(), logo.getHeight());
        //绘制水印显示的位置,
        Rect dst = new Rect(
                (resource.getWidth() - logo.getWidth() - margin),
                (resource.getHeight() - logo.getHeight() - margin),
                (resource.getWidth() - margin),
                (resource.getHeight() - margin)
        );

        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        canvas.drawBitmap(logo, src, dst, paint);

        //释放资源
        logo.recycle();

        return resource;
    }

    /**
     * Decodes twice: the first pass reads only the size. If the source is wider than reqWidth,
     * setting inDensity to its width and inTargetDensity to reqWidth makes the second pass scale
     * by reqWidth/srcWidth, e.g. a 300-wide logo at 224 is scaled by about 0.75. A narrower source
     * keeps its own size and is never enlarged.
     */
    public static final Bitmap decodeScaledBitmap(Resources res, int resId, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Scaling is off for this pass so outWidth is the raw pixel width of the resource, not one
        // already adjusted for screen density.
        options.inScaled = false;
        BitmapFactory.decodeResource(res, resId, options);

        // 输出图片的宽高 = 原图片的宽高 / inSampleSize * (inTargetDensity / inDensity)
        int srcWidth = options.outWidth;
        if (srcWidth > reqWidth) {
            options.inTargetDensity = reqWidth;
            options.inDensity = srcWidth;
        }

        // Decode a mutable bitmap with the density scaling set
        options.inJustDecodeBounds = false;
        options.inScaled = true;
        options.inMutable = true;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
