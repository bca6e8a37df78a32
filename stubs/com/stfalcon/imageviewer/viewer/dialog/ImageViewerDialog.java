// Stand-in for the StfalconImageViewer library (not served here): a full-screen black dialog that
// pages through the images (each loaded by the app's loader) with the overlay view on top; closing
// it (back key) calls the dismiss listener.
package com.stfalcon.imageviewer.viewer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.stfalcon.imageviewer.viewer.builder.BuilderData;

public class ImageViewerDialog<T> {
    public final Dialog dialog;
    public boolean animateOpen;

    public ImageViewerDialog(Context context, BuilderData<T> data) {
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        // The images are plain ImageViews in a freely scrolling HorizontalScrollView, and the
        // data's zoom, swipe-to-dismiss, status-bar and transition flags are never read here,
        // while the library pages with a ViewPager and honours those flags.
        HorizontalScrollView pager = new HorizontalScrollView(context);
        LinearLayout row = new LinearLayout(context);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        for (T image : data.images) {
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            row.addView(view, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            data.imageLoader.loadImage(view, image);
        }
        pager.addView(row, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (data.overlayView != null) {
            root.addView(data.overlayView);
        }
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> {
            if (data.onDismissListener != null) {
                data.onDismissListener.invoke();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
