/*
 * Binds fragment_loss_face_fail to its background view, card and confirm button. inflate creates
 * the tree and adds it to a parent if asked, and the constructor looks up these three views by id.
 */
package com.pelrotia.tietie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.pelrotia.tietie.R;

/**
 * The loss-face upload failure dialog: dimmed background, card and confirm button.
 */
public final class FragmentLossFaceFailBinding implements ViewBinding {
    public final FrameLayout rootView;
    /**
     * vBg and clRoot are typed as plain View, so any view kind works under those ids, and only
     * View methods are available without a cast.
     */
    public final View vBg;
    public final View clRoot;
    public final TextView tvConfirm;

    public FragmentLossFaceFailBinding(View root) {
        rootView = (FrameLayout) root;
        vBg = root.findViewById(R.id.vBg);
        clRoot = root.findViewById(R.id.clRoot);
        tvConfirm = root.findViewById(R.id.tvConfirm);
    }

    public static FragmentLossFaceFailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the dialog's own root. The add below requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_loss_face_fail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentLossFaceFailBinding(root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
