/*
 * Binds fragment_feed_theme4 to the play button, the status and duration texts, and the animation
 * frame with its SVGA image view. There are two ways in: inflate creates a new tree from the
 * layout, while bind wraps a tree that already exists. Both end in the same constructor lookups.
 */
package com.pelrotia.tietie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.pelrotia.tietie.R;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;

/**
 * The voice-note card of a feed page: play button, status, seconds left and the playing animation.
 */
public final class FragmentFeedTheme4Binding implements ViewBinding {
    public final FrameLayout rootView;
    public final LinearLayout flContent;
    public final ImageView ivPlay;
    public final TextView tvStatus;
    public final TextView tvDuration;
    public final FrameLayout clPlayAnim;
    public final MomoSVGAImageView ivPlayAnim;

    /**
     * Requires a FrameLayout root. Nothing checks that the view came from fragment_feed_theme4, so
     * the lookups find only the ids that are present in it.
     */
    public FragmentFeedTheme4Binding(View root) {
        rootView = (FrameLayout) root;
        flContent = root.findViewById(R.id.flContent);
        ivPlay = root.findViewById(R.id.ivPlay);
        tvStatus = root.findViewById(R.id.tvStatus);
        tvDuration = root.findViewById(R.id.tvDuration);
        clPlayAnim = root.findViewById(R.id.clPlayAnim);
        ivPlayAnim = root.findViewById(R.id.ivPlayAnim);
    }

    public static FragmentFeedTheme4Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root. The manual add needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_feed_theme4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentFeedTheme4Binding(root);
    }

    /**
     * Does no inflating and no attaching. The view passed in must already be this layout's
     * FrameLayout root.
     */
    public static FragmentFeedTheme4Binding bind(View root) {
        return new FragmentFeedTheme4Binding(root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
