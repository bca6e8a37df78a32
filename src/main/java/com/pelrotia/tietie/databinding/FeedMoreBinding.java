/*
 * Binds the dialog_feed_more layout to its four action buttons. inflate creates the tree and adds
 * it to a parent if asked, and the constructor looks up each button by id.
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
 * The feed's "more" sheet: the activity, download, report and delete buttons.
 */
public final class FeedMoreBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView btnActivity;
    public final TextView btnDownload;
    public final TextView btnReport;
    public final TextView btnDel;

    /**
     * The root cast needs a LinearLayout root. The constructor is public, so it can also wrap a
     * tree inflated elsewhere from the same layout.
     */
    public FeedMoreBinding(View root) {
        rootView = (LinearLayout) root;
        btnActivity = root.findViewById(R.id.btnActivity);
        btnDownload = root.findViewById(R.id.btnDownload);
        btnReport = root.findViewById(R.id.btnReport);
        btnDel = root.findViewById(R.id.btnDel);
    }

    public static FeedMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params derived from
        // that parent. When attachToParent is true, parent must be non-null, because addView is
        // called on it.
        View root = inflater.inflate(R.layout.dialog_feed_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FeedMoreBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
