/*
 * Lets the user drag and pinch-zoom the image under a crop frame. A one-finger scroll moves the
 * image by the same distance as the finger. A pinch scales it around the pinch focus, clamped
 * between minScale and minScale times maxScaleMultiplier. minScale is taken from the scale the
 * image has just after fitImage runs. Touches are ignored until a bitmap is loaded. The crop rect
 * and target ratio are only stored here, and a ratio change is passed on to the crop-bounds
 * listener.
 */
package com.pelrotia.tietie.camera.crop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.yalantis.ucrop.callback.CropBoundsChangeListener;
import com.yalantis.ucrop.view.TransformImageView;

/**
 * The crop image: one finger moves the picture, two fingers zoom it up to the max scale
 * multiplier; the crop rect and target ratio come from the overlay.
 */
public class GestureImageView extends TransformImageView {
    public interface OnGestureListener {
    }

    public final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final RectF cropRect = new RectF();
    private CropBoundsChangeListener cropBoundsChangeListener;
    private OnGestureListener touchEventListener;
    /**
     * With the default 10, the image can zoom to ten times its fitted scale.
     */
    private float maxScaleMultiplier = 10f;
    private float minScale;
    private float targetAspectRatio;
    private boolean rotateEnabled = true;
    private int maxResultImageSizeX;
    private int maxResultImageSizeY;

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // onScroll gives distances as the previous position minus the current one, so negating
        // them moves the image the same way the finger moves.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                postTranslate(-distanceX, -distanceY);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getCurrentScale();
                // The new absolute scale is kept within range. For example, with minScale 1,
                // multiplier 10, current scale 8 and a pinch factor of 1.5, the product 12 is
                // clamped to 10.
                float target = Math.max(minScale, Math.min(scale * detector.getScaleFactor(), minScale * maxScaleMultiplier));
                // postScale takes a factor relative to the current scale, so the clamped target is
                // divided by the current scale. In the example that gives 10 / 8 = 1.25, applied
                // around the pinch focus.
                postScale(target / scale, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void processStyledAttributes(TypedArray a) {
    }

    @Override
    protected void fitImage() {
        super.fitImage();
        // Taken after the base fit, so zooming out can never go below the fitted scale; onScale
        // depends on this having run.
        minScale = getCurrentScale();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a bitmap the event is not consumed, so the gesture can go to other views.
        if (getViewBitmap() == null) {
            return false;
        }
        // Every event goes to both detectors. Returning true keeps the rest of the gesture coming
        // to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        this.maxScaleMultiplier = maxScaleMultiplier;
    }

    public void setTouchEventListener(OnGestureListener listener) {
        touchEventListener = listener;
    }

    public void setCropBoundsChangeListener(CropBoundsChangeListener listener) {
        cropBoundsChangeListener = listener;
    }

    public void setCropRect(RectF rect) {
        // The values are copied into the rect this view owns, so later changes to the caller's
        // rect don't affect it. getCropRect returns that same owned instance.
        cropRect.set(rect);
    }

    public RectF getCropRect() {
        return cropRect;
    }

    public void setTargetAspectRatio(float ratio) {
        // The ratio is stored whether or not a listener is set; the callback is skipped when none
        // is set.
        targetAspectRatio = ratio;
        if (cropBoundsChangeListener != null) {
            cropBoundsChangeListener.onCropAspectRatioChanged(ratio);
        }
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public boolean isRotateEnabled() {
        return rotateEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        this.maxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        this.maxResultImageSizeY = maxResultImageSizeY;
    }
}
