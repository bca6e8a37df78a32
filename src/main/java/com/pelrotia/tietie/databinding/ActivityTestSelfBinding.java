/*
 * Wraps the self-test layout. inflate builds the tree and adds it to a parent if asked. The
 * constructor then finds the back button and the settings list inside it.
 */
package com.pelrotia.tietie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelrotia.tietie.R;

/**
 * The self-test screen: its back button and the list of test info rows.
 */
public final class ActivityTestSelfBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivBack;
    public final RecyclerView rvSettingList;

    /**
     * The root must be the layout's LinearLayout; a root of any other type makes the cast throw
     * ClassCastException.
     */
    public ActivityTestSelfBinding(View root) {
        rootView = (LinearLayout) root;
        ivBack = root.findViewById(R.id.ivBack);
        rvSettingList = root.findViewById(R.id.rvSettingList);
    }

    public static ActivityTestSelfBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false gives the root layout params generated from
        // that parent, while the decision to add it stays in this method. When attachToParent is
        // true, parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.activity_test_self, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityTestSelfBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
