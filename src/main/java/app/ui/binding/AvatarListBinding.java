/*
 * Holds typed references to the views of one layout under a ConstraintLayout root. The static
 * inflate builds the view tree with no parent and passes it to bind. bind looks up nine children
 * by id in a fixed order, stops with an exception at the first one absent, and hands them with the
 * root to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.view.ScrollAvatarView;

import androidx.viewbinding.ViewBinding;

public final class AvatarListBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView avatarImage;
    public final TextView nameText;
    public final ScrollAvatarView avatarList;
    public final TextView countText;
    public final ImageView arrowImage;
    public final ConstraintLayout bottomLayout;
    public final TextView hintText;
    public final LinearLayout actionLayout;
    public final TextView moreText;

    public AvatarListBinding(final ConstraintLayout rootLayout, final ImageView avatarImage, final TextView nameText, final ScrollAvatarView avatarList, final TextView countText, final ImageView arrowImage, final ConstraintLayout bottomLayout, final TextView hintText, final LinearLayout actionLayout, final TextView moreText) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.avatarList = avatarList;
        this.countText = countText;
        this.arrowImage = arrowImage;
        this.bottomLayout = bottomLayout;
        this.hintText = hintText;
        this.actionLayout = actionLayout;
        this.moreText = moreText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

    /**
     * Passing null as parent with attachToRoot false leaves the root unattached, so the caller
     * must add it to a window or container itself.
     */
    public static AvatarListBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_video_compose, null, false));
    }

    public static AvatarListBinding bind(View rootView) {
        // Each id's position here must match its view's argument position in the constructor call
        // below; swapping two TextView ids would compile and silently bind the wrong views.
        int[] ids = {R.id.avatar_image, R.id.name_text, R.id.avatar_list, R.id.count_text, R.id.arrow_image,
                R.id.bottom_layout, R.id.hint_text, R.id.action_layout, R.id.more_text};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            // The first gap ends the lookup: if avatar_list is absent, the loop stops at index 2,
            // the message names that resource, and indexes 3 to 8 are never looked up.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // These casts throw ClassCastException if the root or a found view has a different class
        // than the field it fills.
        return new AvatarListBinding((ConstraintLayout) rootView, (ImageView) views[0], (TextView) views[1],
                (ScrollAvatarView) views[2], (TextView) views[3], (ImageView) views[4], (ConstraintLayout) views[5],
                (TextView) views[6], (LinearLayout) views[7], (TextView) views[8]);
    }
}
