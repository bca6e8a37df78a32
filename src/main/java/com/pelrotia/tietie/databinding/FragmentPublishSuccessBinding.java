/*
 * Binds fragment_publish_success, which is inflated without a parent, to the empty touch area, the
 * container with the share picture, and the share channel list. getRoot() is the LinearLayout
 * root.
 */
package com.pelrotia.tietie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelrotia.tietie.R;

/**
 * The publish-success sheet: an empty area that closes it, the poster and the share channels.
 */
public final class FragmentPublishSuccessBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View emptyTouchView;
    public final RelativeLayout rlContainer;
    public final ImageView ivSharePic;
    public final RecyclerView rvShare;

    /**
     * The root cast needs a LinearLayout. The constructor is public, so an existing tree from this
     * layout can be wrapped too.
     */
    public FragmentPublishSuccessBinding(View root) {
        rootView = (LinearLayout) root;
        emptyTouchView = root.findViewById(R.id.emptyTouchView);
        rlContainer = root.findViewById(R.id.rlContainer);
        ivSharePic = root.findViewById(R.id.ivSharePic);
        rvShare = root.findViewById(R.id.rvShare);
    }

    public static FragmentPublishSuccessBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout params come from whatever container later holds
        // it.
        return new FragmentPublishSuccessBinding(inflater.inflate(R.layout.fragment_publish_success, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
