/*
 * Blurs the source bitmap and, when the corner radius is positive, clips the blurred result to a
 * rounded rectangle with transparent corners, for use as a Glide transformation. The blur runs
 * first through BitmapUtil.blur with the scale cut to an int. The id string, its bytes, blurLevel
 * and cornerRadius make up the disk cache key and equality, so Glide reuses a cached result only
 * for matching settings. hashCode uses the id and blurLevel only.
 */
package app.image.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import com.talvetra.momo.util.jni.BitmapUtil;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public final class RoundedCornersTransform extends BitmapTransformation {

    public final int blurLevel;

    public final float scale;

    public final int cornerRadius;

    public final int version = 1;

    public final String id;

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
        // Eight bytes hold two big-endian ints, blurLevel then cornerRadius, added after idBytes;
        // for example blurLevel 5 and radius 12 add 00 00 00 05 00 00 00 0C.
        messageDigest.update(ByteBuffer.allocate(8).putInt(blurLevel).putInt(cornerRadius).array());
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The cast truncates the scale, so 2.7 is passed as 2.
        Bitmap bitmap = BitmapUtil.blur(toTransform, (int) scale, blurLevel);
        if (cornerRadius > 0) {
            // Clip the blurred bitmap to rounded corners
            Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(rounded);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(rect);
            canvas.drawARGB(0, 0, 0, 0);
            float radius = cornerRadius;
            // The rounded rectangle must be drawn first as a mask: SRC_IN on the next draw keeps
            // blurred pixels only where this shape has alpha, leaving the corners transparent.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            bitmap = rounded;
        }
        return bitmap;
    }

    public boolean equals(Object o) {
        if ((o instanceof RoundedCornersTransform) && blurLevel == ((RoundedCornersTransform) o).blurLevel
                && cornerRadius == ((RoundedCornersTransform) o).cornerRadius) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return id.hashCode() + (Util.hashCode(blurLevel) * 31);
    }

    public final byte[] idBytes;

    // Bit 0x4 of mask selects the default corner radius (0)
    public RoundedCornersTransform(int blurLevel, float scale, int cornerRadius, int mask) {
        // For example, mask 5 has bit 4 set, so the radius becomes 0 and no clipping happens; mask
        // 3 keeps the given radius.
        this(blurLevel, scale, (mask & 4) != 0 ? 0 : cornerRadius);
    }

    public RoundedCornersTransform(int blurLevel, float scale, int cornerRadius) {
        this.blurLevel = blurLevel;
        this.scale = scale;
        this.cornerRadius = cornerRadius;
        // The version suffix gives an id such as the class name followed by ".1", which goes into
        // both the cache key and hashCode.
        this.id = RoundedCornersTransform.class.getName() + '.' + this.version;
        Charset charset = Key.CHARSET;
        this.idBytes = this.id.getBytes(charset);
    }
}
