/*
 * Glide bitmap transformation that draws the source bitmap into a new ARGB_8888 bitmap of the same
 * size, masked by a rounded rectangle with its own radius for each corner. For CENTER_CROP the
 * source is first cropped to the requested size. The disk cache key, equals and hashCode are built
 * from the four radii, and cache key and equals also use the scale type, so Glide treats
 * transforms with equal settings as the same.
 */
package app.mls.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView.ScaleType;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornerTransform extends BitmapTransformation {
    /**
     * Leads the disk cache key, so a different suffix makes earlier cached results no longer
     * match.
     */
    public static final String ID = RoundedCornerTransform.class.getName() + ".1";
    public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);
    public int bottomLeft = 0;
    public int bottomRight = 0;
    public ScaleType scaleType = ScaleType.FIT_CENTER;
    public int topLeft = 0;
    public int topRight = 0;

    /**
     * The argument order is topLeft, bottomLeft, topRight, bottomRight, not clockwise; callers
     * must pass the corners in this order.
     */
    public RoundedCornerTransform(int topLeft, int bottomLeft, int topRight, int bottomRight, ScaleType scaleType) {
        this.topLeft = topLeft;
        this.bottomLeft = bottomLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.scaleType = scaleType;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // 16 bytes hold the four 4-byte radii in constructor order, so changing any radius changes
        // the key.
        messageDigest.update(ByteBuffer.allocate(16).putInt(this.topLeft).putInt(this.bottomLeft).putInt(this.topRight).putInt(this.bottomRight).array());
        // A null scale type is written as the text "null" and does not fail.
        messageDigest.update(String.valueOf(this.scaleType).getBytes(Key.CHARSET));
    }

    @Override
    public Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight) {
        // Cropping first makes the output match the requested outWidth x outHeight; other scale types keep
        // the source size.
        if (this.scaleType == ScaleType.CENTER_CROP) {
            bitmap = TransformationUtils.centerCrop(bitmapPool, bitmap, outWidth, outHeight);
        }
        // The output keeps the possibly cropped source's size and gets an alpha channel, so the
        // corners outside the path stay transparent.
        Bitmap rounded = bitmapPool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        rounded.setHasAlpha(true);
        // A recycled source cannot be drawn, so the blank pooled bitmap is returned as is.
        if (bitmap.isRecycled()) {
            return rounded;
        }
        Canvas canvas = new Canvas(rounded);
        // addRoundRect reads x,y radius pairs clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left. For example, topLeft 10 sets indices 0 and 1 to 10.
        float[] radii = new float[8];
        int topLeftRadius = this.topLeft;
        radii[1] = (float) topLeftRadius;
        radii[0] = (float) topLeftRadius;
        int topRightRadius = this.topRight;
        radii[3] = (float) topRightRadius;
        radii[2] = (float) topRightRadius;
        int bottomRightRadius = this.bottomRight;
        radii[5] = (float) bottomRightRadius;
        radii[4] = (float) bottomRightRadius;
        int bottomLeftRadius = this.bottomLeft;
        radii[7] = (float) bottomLeftRadius;
        radii[6] = (float) bottomLeftRadius;
        RectF rectF = new RectF(0.0f, 0.0f, (float) rounded.getWidth(), (float) rounded.getHeight());
        Path path = new Path();
        // For CENTER_CROP, each radius is divided by the canvas matrix's x scale, and the
        // rectangle is replaced with the canvas clip bounds.
        if (this.scaleType == ScaleType.CENTER_CROP) {
            Rect clipBounds = canvas.getClipBounds();
            float[] matrixValues = new float[9];
            canvas.getMatrix().getValues(matrixValues);
            for (int i7 = 0; i7 < 8; i7++) {
                radii[i7] = radii[i7] / matrixValues[0];
            }
            rectF.set(clipBounds);
        }
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        // Paint.ANTI_ALIAS_FLAG smooths the curved edges.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Filtering smooths the bitmap's pixels where the shader samples them.
        paint.setFilterBitmap(true);
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        // The shader paints the source at its own size from the origin, so the path acts as a
        // mask. CLAMP repeats edge pixels wherever the path reaches past the bitmap.
        paint.setShader(new BitmapShader(bitmap, tileMode, tileMode));
        canvas.drawPath(path, paint);
        return rounded;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RoundedCornerTransform)) {
            return false;
        }
        RoundedCornerTransform roundedCornerTransform = (RoundedCornerTransform) obj;
        // ID is not compared because the instanceof check already fixes the class; scaleType is
        // compared by identity, as enum constants allow.
        if (this.topLeft == roundedCornerTransform.topLeft && this.topRight == roundedCornerTransform.topRight && this.bottomLeft == roundedCornerTransform.bottomLeft && this.bottomRight == roundedCornerTransform.bottomRight && this.scaleType == roundedCornerTransform.scaleType) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Glide's Util.hashCode(int) gives 527 plus the value. With all radii 0 the result is (4 ×
        // 527) × 31 = 65348 plus ID's hash. scaleType is left out, so transforms that differ only
        // in scale type share a hash while equals still tells them apart.
        return (Util.hashCode(this.topLeft) + (this.bottomLeft + 527) + (this.topRight + 527) + (this.bottomRight + 527)) * 31 + ID.hashCode();
    }
}
