/*
 * Binds fragment_loss_face_progress. inflate creates the tree and attaches it to a parent if
 * asked. The constructor looks up six views: the background, the card, the title, the picture, the
 * progress text and tvLossFace. getRoot() is typed as FrameLayout.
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
 * The loss-face progress dialog: dimmed background, card with title, picture, progress and the join button.
 */
public final class FragmentLossFaceProgressBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final View vBg;
    public final View clRoot;
    public final TextView tvLossFaceProgressTitle;
    public final ImageView ivContent;
    /**
     * A TextView, so the progress is shown as text that callers set.
     */
    public final TextView tvProgress;
    public final TextView tvLossFace;

    /**
     * The root must be a FrameLayout or the cast throws ClassCastException. Every field type must
     * also match its id's view.
     */
    public FragmentLossFaceProgressBinding(View root) {
        rootView = (FrameLayout) root;
        vBg = root.findViewById(R.id.vBg);
        clRoot = root.findViewById(R.id.clRoot);
        tvLossFaceProgressTitle = root.findViewById(R.id.tvLossFaceProgressTitle);
        ivContent = root.findViewById(R.id.ivContent);
        tvProgress = root.findViewById(R.id.tvProgress);
        tvLossFace = root.findViewById(R.id.tvLossFace);
    }

    public static FragmentLossFaceProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the result is the layout root. A parent is needed when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_loss_face_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentLossFaceProgressBinding(root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
