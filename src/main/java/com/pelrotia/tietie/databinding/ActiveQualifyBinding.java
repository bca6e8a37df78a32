/*
 * Holds the views of the dialog_active_qualify layout, each looked up once by id from the root
 * LinearLayout. inflate builds a detached view tree, which the caller then places in a dialog;
 * getRoot returns that root.
 */
package com.pelrotia.tietie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/**
 * The active-qualify dialog: the friends upgrade offer's title, text and button.
 */
public final class ActiveQualifyBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View emptyTouchView;
    public final TextView tvTitle;
    public final TextView tvDesc;
    public final TextView tvBtn;

    public ActiveQualifyBinding(LinearLayout root) {
        rootView = root;
        // findViewById returns null when an id is missing from the layout, so a field would be
        // null rather than failing here.
        emptyTouchView = root.findViewById(R.id.empty_touch_view);
        tvTitle = root.findViewById(R.id.tv_title);
        tvDesc = root.findViewById(R.id.tv_desc);
        tvBtn = root.findViewById(R.id.tv_btn);
    }

    public static ActiveQualifyBinding inflate(LayoutInflater inflater) {
        // There is no parent and attachToRoot is false, so the caller attaches the view. The cast
        // requires the layout's root to be a LinearLayout.
        return new ActiveQualifyBinding((LinearLayout) inflater.inflate(R.layout.dialog_active_qualify, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
