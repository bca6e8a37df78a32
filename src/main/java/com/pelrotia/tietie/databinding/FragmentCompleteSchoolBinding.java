/*
 * Binds fragment_complete_school. inflate builds the tree and attaches it if asked, and the
 * constructor picks out the empty touch area and the agree and cancel buttons.
 */
package com.pelrotia.tietie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.pelrotia.tietie.R;

/**
 * The complete-school sheet: an empty area that closes it, and its agree and cancel buttons.
 */
public final class FragmentCompleteSchoolBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * Typed as plain View, so the layout may declare any view type under emptyTouchView.
     */
    public final View emptyTouchView;
    public final TextView tvAgree;
    public final TextView tvCancel;

    /**
     * The root must be a LinearLayout or the cast throws ClassCastException.
     */
    public FragmentCompleteSchoolBinding(View root) {
        rootView = (LinearLayout) root;
        emptyTouchView = root.findViewById(R.id.emptyTouchView);
        tvAgree = root.findViewById(R.id.tvAgree);
        tvCancel = root.findViewById(R.id.tvCancel);
    }

    public static FragmentCompleteSchoolBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so that the returned view is the layout root; the
        // optional add below needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_complete_school, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentCompleteSchoolBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
