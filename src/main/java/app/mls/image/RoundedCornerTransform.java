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
    public static final String ID = RoundedCornerTransform.class.getName() + ".1";
    public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);
    public int bottomLeft = 0;
    public int bottomRight = 0;
    public ScaleType scaleType = ScaleType.FIT_CENTER;
    public int topLeft = 0;
    public int topRight = 0;

    /**
     * Parameters run top-left, bottom-left, top-right, bottom-right, which differs from the corner
     * order in the radii array below.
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
        messageDigest.update(ByteBuffer.allocate(16).putInt(this.topLeft).putInt(this.bottomLeft).putInt(this.topRight).putInt(this.bottomRight).array());
        messageDigest.update(String.valueOf(this.scaleType).getBytes(Key.CHARSET));
    }

    @Override
    public Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int i, int i2) {
        // Cropping first makes the output match the requested i by i2 size; other scale types keep
        // the source size.
        if (this.scaleType == ScaleType.CENTER_CROP) {
            bitmap = TransformationUtils.centerCrop(bitmapPool, bitmap, i, i2);
        }
        // ARGB_8888 with alpha keeps the area outside the rounded corners transparent.
        Bitmap bitmap2 = bitmapPool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap2.setHasAlpha(true);
        // A recycled source cannot be drawn, so the blank pooled bitmap is returned.
        if (bitmap.isRecycled()) {
            return bitmap2;
        }
        Canvas canvas = new Canvas(bitmap2);
        // Path.addRoundRect takes x,y radius pairs clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left. Each corner uses the same value for x and y.
        float[] fArr = new float[8];
        int i3 = this.topLeft;
        fArr[1] = (float) i3;
        fArr[0] = (float) i3;
        int i4 = this.topRight;
        fArr[3] = (float) i4;
        fArr[2] = (float) i4;
        int i5 = this.bottomRight;
        fArr[5] = (float) i5;
        fArr[4] = (float) i5;
        int i6 = this.bottomLeft;
        fArr[7] = (float) i6;
        fArr[6] = (float) i6;
        RectF rectF = new RectF(0.0f, 0.0f, (float) bitmap2.getWidth(), (float) bitmap2.getHeight());
        Path path = new Path();
        if (this.scaleType == ScaleType.CENTER_CROP) {
            Rect clipBounds = canvas.getClipBounds();
            float[] fArr2 = new float[9];
            canvas.getMatrix().getValues(fArr2);
            // Radii are divided by the canvas x scale so they keep their size on screen; for
            // example, radius 20 at scale 2 becomes 10.
            for (int i7 = 0; i7 < 8; i7++) {
                fArr[i7] = fArr[i7] / fArr2[0];
            }
            rectF.set(clipBounds);
        }
        path.addRoundRect(rectF, fArr, Path.Direction.CW);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the curved edges.
        Paint paint = new Paint(1);
        paint.setFilterBitmap(true);
        // With CLAMP, edge pixels repeat wherever the path reaches past the bitmap.
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        paint.setShader(new BitmapShader(bitmap, tileMode, tileMode));
        canvas.drawPath(path, paint);
        return bitmap2;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RoundedCornerTransform)) {
            return false;
        }
        RoundedCornerTransform roundedCornerTransform = (RoundedCornerTransform) obj;
        if (this.topLeft == roundedCornerTransform.topLeft && this.topRight == roundedCornerTransform.topRight && this.bottomLeft == roundedCornerTransform.bottomLeft && this.bottomRight == roundedCornerTransform.bottomRight && this.scaleType == roundedCornerTransform.scaleType) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Glide's Util.hashCode(int) yields 527 plus the value, so each radius adds 527 plus
        // itself and only their sum matters. Radii 8,8,0,0 and 0,0,8,8 hash alike, while equals
        // still tells them apart.
        return (Util.hashCode(this.topLeft) + (this.bottomLeft + 527) + (this.topRight + 527) + (this.bottomRight + 527)) * 31 + ID.hashCode();
    }
}
