/*
 * Holds typed references to the views of the loss-face layout. The public constructor looks each
 * one up by id under the given root, and inflate inflates the layout with no parent before calling
 * it.
 */
package lib.app.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.pelrotia.tietie.R;

/**
 * The loss-face screen: the feed pager's frame, the empty placeholder with its go button, back, and the comment frame.
 */
public final class ActivityLossFaceBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final FrameLayout flLossFaceContent;
    public final LinearLayout llEmpty;
    public final TextView tvGoto;
    public final ImageView ivBack;

    public ActivityLossFaceBinding(View root) {
        // The root must be a FrameLayout, or this cast throws.
        rootView = (FrameLayout) root;
        flLossFaceContent = root.findViewById(R.id.flLossFaceContent);
        llEmpty = root.findViewById(R.id.llEmpty);
        tvGoto = root.findViewById(R.id.tvGoto);
        ivBack = root.findViewById(R.id.ivBack);
    }

    public static ActivityLossFaceBinding inflate(LayoutInflater inflater) {
        // The root is not attached, so the caller adds getRoot() to its window or parent itself.
        return new ActivityLossFaceBinding(inflater.inflate(R.layout.activity_loss_face, null, false));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
