/*
 * Builds a crop widget by inflating a layout holding a gesture-driven image view and an overlay,
 * styling both from one ucrop_UCropView attribute set, and giving each listener this view so image
 * gestures, crop-bounds changes and overlay rect changes can be coordinated.
 */
package com.pelrotia.tietie.camera.crop;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.crop.listener.CropViewGestureListener;
import app.crop.listener.CropBoundsListener;
import app.crop.listener.CropRectListener;

import com.pelrotia.tietie.R;
import com.yalantis.ucrop.view.OverlayView;

/**
 * 剪切View
 * <p>
 */

public class CropView extends FrameLayout {

    public GestureImageView cropImageView;
    public final CropOverlayView overlayView;


    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        //inflate layout
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing true attaches the inflated children to this FrameLayout, so the findViewById
        // calls below can find them.
        inflater.inflate(R.layout.layout_crop, this, true);
        //find views & apply style
        cropImageView = findViewById(R.id.image_view_crop);
        overlayView = findViewById(R.id.view_overlay);
        // One TypedArray styles both children; it is recycled only after both have read it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ucrop_UCropView);
        overlayView.processStyledAttributes(a);
        cropImageView.processStyledAttributes(a);
        cropImageView.gestureDetector.setIsLongpressEnabled(false);
        cropImageView.setMaxScaleMultiplier(150.0F);
        a.recycle();

        //gesture listener
        cropImageView.setTouchEventListener(new CropViewGestureListener(this));
        cropImageView.setCropBoundsChangeListener(new CropBoundsListener(this));
        overlayView.setOverlayViewChangeListener(new CropRectListener(this));
    }

    public GestureImageView getCropImageView() {
        return cropImageView;
    }

    public OverlayView getOverlayView() {
        return overlayView;
    }


    /**
     * 不延迟子View的按下状态
     */
    @Override
    public boolean shouldDelayChildPressedState() {
        // Returning false shows a child's pressed state as soon as it is touched, without the
        // scroll-container tap delay.
        return false;
    }


}
