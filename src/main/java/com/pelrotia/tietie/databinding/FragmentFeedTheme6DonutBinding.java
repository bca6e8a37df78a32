/*
 * Binds fragment_feed_theme6_donut. inflate creates the tree and adds it to a parent if asked. The
 * constructor resolves eight views: the title and description texts, the media frame with its
 * cover, video container and pause overlay, the blur picture and the download button. getRoot() is
 * typed as FrameLayout.
 */
package com.pelrotia.tietie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.pelrotia.tietie.R;

/**
 * The donut feed page: title and description over the media area (cover picture, video container
 * and the pause overlay with its blurred frame), and the download button.
 */
public final class FragmentFeedTheme6DonutBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextView tvTitle;
    public final TextView tvDescription;
    public final FrameLayout mediaContainer;
    public final ImageView ivCover;
    public final FrameLayout videoContainer;
    /**
     * Kept as its own field apart from the ivPauseBlur child inside it, so the whole overlay can
     * be shown or hidden while the picture is set separately.
     */
    public final FrameLayout pauseOverlay;
    public final ImageView ivPauseBlur;
    public final TextView btnDownload;

    /**
     * The root must be a FrameLayout, and each field type must match the view declared under its
     * id.
     */
    public FragmentFeedTheme6DonutBinding(View root) {
        rootView = (FrameLayout) root;
        tvTitle = root.findViewById(R.id.tvTitle);
        tvDescription = root.findViewById(R.id.tvDescription);
        mediaContainer = root.findViewById(R.id.mediaContainer);
        ivCover = root.findViewById(R.id.ivCover);
        videoContainer = root.findViewById(R.id.videoContainer);
        pauseOverlay = root.findViewById(R.id.pauseOverlay);
        ivPauseBlur = root.findViewById(R.id.ivPauseBlur);
        btnDownload = root.findViewById(R.id.btnDownload);
    }

    public static FragmentFeedTheme6DonutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root. parent may be null only if
        // attachToParent is false.
        View root = inflater.inflate(R.layout.fragment_feed_theme6_donut, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentFeedTheme6DonutBinding(root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
