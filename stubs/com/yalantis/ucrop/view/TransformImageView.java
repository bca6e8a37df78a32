// Stand-in for ucrop's (com.yalantis:ucrop, not served here) image view: loads a picture from a
// Uri, shows it fitted to the view and tells its listener of loads, scales and rotations.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class TransformImageView extends ImageView {
    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    protected final Matrix currentImageMatrix = new Matrix();
    protected TransformImageListener transformImageListener;
    private Bitmap viewBitmap;
    private Uri imageInputUri;
    private Uri imageOutputUri;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformImageListener = listener;
    }

    public Bitmap getViewBitmap() {
        return viewBitmap;
    }

    public Uri getImageInputUri() {
        return imageInputUri;
    }

    public Uri getImageOutputUri() {
        return imageOutputUri;
    }

    /** Decodes the picture and, as the library does, reports the load on a later main-thread pass. */
    public void setImageUri(Uri imageUri, Uri outputUri) throws Exception {
        imageInputUri = imageUri;
        imageOutputUri = outputUri;
        Bitmap decoded = null;
        Exception error = null;
        // Decoding runs on the calling thread at full size here, unlike ucrop, which decodes and
        // downsamples in a background task; only the result is posted to the main thread.
        try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
            decoded = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            error = e;
        }
        final Bitmap bitmap = decoded;
        final Exception failure = error != null ? error : new IllegalArgumentException("not an image: " + imageUri);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bitmap == null) {
                if (transformImageListener != null) {
                    transformImageListener.onLoadFailure(failure);
                }
                return;
            }
            viewBitmap = bitmap;
            setImageBitmap(bitmap);
            fitImage();
            if (transformImageListener != null) {
                transformImageListener.onLoadComplete();
            }
        });
    }

    protected void fitImage() {
        if (viewBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.max(getWidth() / (float) viewBitmap.getWidth(), getHeight() / (float) viewBitmap.getHeight());
        currentImageMatrix.reset();
        currentImageMatrix.postScale(scale, scale);
        currentImageMatrix.postTranslate((getWidth() - viewBitmap.getWidth() * scale) / 2f, (getHeight() - viewBitmap.getHeight() * scale) / 2f);
        setImageMatrix(currentImageMatrix);
        if (transformImageListener != null) {
            transformImageListener.onScale(getCurrentScale());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    public float getCurrentScale() {
        float[] values = new float[9];
        currentImageMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public void postScale(float deltaScale, float px, float py) {
        if (deltaScale != 0) {
            currentImageMatrix.postScale(deltaScale, deltaScale, px, py);
            setImageMatrix(currentImageMatrix);
            if (transformImageListener != null) {
                transformImageListener.onScale(getCurrentScale());
            }
        }
    }

    public void postTranslate(float deltaX, float deltaY) {
        if (deltaX != 0 || deltaY != 0) {
            currentImageMatrix.postTranslate(deltaX, deltaY);
            setImageMatrix(currentImageMatrix);
        }
    }
}
