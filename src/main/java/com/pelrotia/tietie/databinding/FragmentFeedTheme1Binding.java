package com.pelrotia.tietie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.pelrotia.tietie.R;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;

/**
 * The photo or video card of a feed page: picture, video container, like animation and tip, and the face-match button.
 */
public final class FragmentFeedTheme1Binding implements ViewBinding {
    public final FrameLayout rootView;
    public final FrameLayout flContent;
    public final ImageView ivSinglePic;
    public final FrameLayout videoContainer;
    public final MomoSVGAImageView svgFeed;
    public final View likeGuideShadow;
    public final ImageView ivLikeTip;
    public final TextView tvLikeTip;
    public final FrameLayout flH5;
    public final CardView cvLossFace;
    public final TextView tvLossFace;

    public FragmentFeedTheme1Binding(View root) {
        rootView = (FrameLayout) root;
        flContent = root.findViewById(R.id.flContent);
        ivSinglePic = root.findViewById(R.id.ivSinglePic);
        videoContainer = root.findViewById(R.id.videoContainer);
        svgFeed = root.findViewById(R.id.svgFeed);
        likeGuideShadow = root.findViewById(R.id.likeGuideShadow);
        ivLikeTip = root.findViewById(R.id.ivLikeTip);
        tvLikeTip = root.findViewById(R.id.tvLikeTip);
        flH5 = root.findViewById(R.id.flH5);
        cvLossFace = root.findViewById(R.id.cvLossFace);
        tvLossFace = root.findViewById(R.id.tvLossFace);
    }

    public static FragmentFeedTheme1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentFeedTheme1Binding(inflater.inflate(R.layout.fragment_feed_theme1, parent, attachToParent));
    }

    public static FragmentFeedTheme1Binding bind(View root) {
        return new FragmentFeedTheme1Binding(root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
