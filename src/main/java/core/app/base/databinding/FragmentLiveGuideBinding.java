/*
 * Holds direct references to the live guide layout's views, found once by id. Inflate builds the
 * layout, optionally adds it to a parent, and wraps it.
 */
package core.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.pelrotia.tietie.R;

/**
 * The camera's live guide page: a banner (background, text, close button) shown over the preview.
 */
public final class FragmentLiveGuideBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final View liveGuideGroup;
    public final View liveGuideBackground;
    public final TextView tvLiveGuide;
    public final View ivLiveGuideClose;

    public FragmentLiveGuideBinding(View root) {
        // The layout's root must be a FrameLayout, or this cast throws.
        rootView = (FrameLayout) root;
        // findViewById gives null for an id that is missing from the layout, so each field may be
        // null then.
        liveGuideGroup = root.findViewById(R.id.liveGuideGroup);
        liveGuideBackground = root.findViewById(R.id.liveGuideBackground);
        tvLiveGuide = root.findViewById(R.id.tvLiveGuide);
        ivLiveGuideClose = root.findViewById(R.id.ivLiveGuideClose);
    }

    public static FragmentLiveGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but not attaching applies the parent's layout params. The
        // separate addView lets the binding decide; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_live_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentLiveGuideBinding(root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
