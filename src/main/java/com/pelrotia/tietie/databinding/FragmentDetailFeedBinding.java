/*
 * Binds fragment_detail_feed, which is inflated without a parent, to the picture, the video
 * container and the owner views of one feed. getRoot() returns the FrameLayout type, so hosts can
 * work with the root's FrameLayout methods without a cast.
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
 * A replied feed shown full screen: its picture, the video container, and the owner's avatar,
 * name and time.
 */
public final class FragmentDetailFeedBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView ivSinglePic;
    /**
     * Typed as FrameLayout, so callers can add and remove child views in it directly.
     */
    public final FrameLayout videoContainer;
    public final ImageView ivHead;
    public final TextView tvName;
    public final TextView tvTime;

    /**
     * The root is cast to FrameLayout, so the layout's root element must be one. The five lookups
     * follow, each checked against its field type.
     */
    public FragmentDetailFeedBinding(View root) {
        rootView = (FrameLayout) root;
        ivSinglePic = root.findViewById(R.id.ivSinglePic);
        videoContainer = root.findViewById(R.id.videoContainer);
        ivHead = root.findViewById(R.id.ivHead);
        tvName = root.findViewById(R.id.tvName);
        tvTime = root.findViewById(R.id.tvTime);
    }

    public static FragmentDetailFeedBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's XML layout size is left to the container it ends up in.
        return new FragmentDetailFeedBinding(inflater.inflate(R.layout.fragment_detail_feed, null, false));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
