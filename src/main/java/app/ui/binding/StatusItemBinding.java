package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Final references to a select-feed grid item (item_select_feed): the picture, the pick badge,
 * the duration, the masks and the top shadow.
 */
public final class StatusItemBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView ivFeedPic;
    public final TextView tvSelect;
    public final TextView tvTime;
    public final ImageView vMantle;
    public final View vVideoMantle;
    public final View viewTopShadow;

    /**
     * ivFeedPic and vMantle, and vVideoMantle and viewTopShadow, share types, so only their order
     * keeps each on the right field.
     */
    public StatusItemBinding(final ConstraintLayout rootLayout, final ImageView ivFeedPic, final TextView tvSelect, final TextView tvTime, final ImageView vMantle, final View vVideoMantle, final View viewTopShadow) {
        this.rootLayout = rootLayout;
        this.ivFeedPic = ivFeedPic;
        this.tvSelect = tvSelect;
        this.tvTime = tvTime;
        this.vMantle = vMantle;
        this.vVideoMantle = vVideoMantle;
        this.viewTopShadow = viewTopShadow;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
