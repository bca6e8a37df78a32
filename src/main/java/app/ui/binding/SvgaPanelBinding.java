/*
 * Gives typed access to every child of one inflated layout, built by inflate in a single pass. The
 * layout is inflated and optionally attached, each child is found by id, and the results go into
 * the constructor by position; the constructor only stores them. Field names follow the ids, as
 * bg_svga_view gives bgSvgaView, so a renamed id needs its findViewById call and constructor
 * argument changed together. Callers then reach each view through its field instead of searching
 * the tree again.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvetra.svgaplayer.view.MomoSVGAImageView;

import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/**
 * The views of the home camera page (fragment_camera), named by their ids where the page reads
 * them: the background SVGA, the camera frame, the activity-props entry, the bottom bar and the
 * send-to-friend chooser.
 */
public final class SvgaPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * This class only holds the view and starts no playback on it.
     */
    @NonNull
    public final MomoSVGAImageView bgSvgaView;
    @NonNull
    public final ConstraintLayout clActivityProps;
    @NonNull
    public final FrameLayout flayoutCamera;
    @NonNull
    public final ImageView ivActivityProps;
    @NonNull
    public final ImageView ivPublishUnread;
    @NonNull
    public final ImageView ivSelectFriend;
    @NonNull
    public final ImageView iconFour;
    @NonNull
    public final ConstraintLayout layoutBottom;
    @NonNull
    public final RelativeLayout layoutSendFriend;
    @NonNull
    public final ConstraintLayout secondLayout;
    @NonNull
    public final View stickerMask;
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final TextView tvActivityPropEntry;
    @NonNull
    public final TextView tvChooseFriend;
    @NonNull
    public final TextView tertiaryText;
    @NonNull
    public final View vInteraction;
    /**
     * A plain View separate from rootLayout, and not what getRoot returns.
     */
    @NonNull
    public final View vRoot;
    @NonNull
    public final View thirdBar;

    /**
     * Takes nineteen arguments, with several ImageView, ConstraintLayout, RelativeLayout, TextView
     * and View parameters. The order here and in inflate must stay in step, since a shift compiles
     * but binds the wrong view.
     */
    public SvgaPanelBinding(@NonNull ConstraintLayout rootLayout, @NonNull MomoSVGAImageView bgSvgaView, @NonNull ConstraintLayout clActivityProps, @NonNull FrameLayout flayoutCamera, @NonNull ImageView ivActivityProps, @NonNull ImageView ivPublishUnread, @NonNull ImageView ivSelectFriend, @NonNull ImageView iconFour, @NonNull ConstraintLayout layoutBottom, @NonNull RelativeLayout layoutSendFriend, @NonNull ConstraintLayout secondLayout, @NonNull View stickerMask, @NonNull RelativeLayout topLayout, @NonNull TextView tvActivityPropEntry, @NonNull TextView tvChooseFriend, @NonNull TextView tertiaryText, @NonNull View vInteraction, @NonNull View vRoot, @NonNull View thirdBar) {
        this.rootLayout = rootLayout;
        this.bgSvgaView = bgSvgaView;
        this.clActivityProps = clActivityProps;
        this.flayoutCamera = flayoutCamera;
        this.ivActivityProps = ivActivityProps;
        this.ivPublishUnread = ivPublishUnread;
        this.ivSelectFriend = ivSelectFriend;
        this.iconFour = iconFour;
        this.layoutBottom = layoutBottom;
        this.layoutSendFriend = layoutSendFriend;
        this.secondLayout = secondLayout;
        this.stickerMask = stickerMask;
        this.topLayout = topLayout;
        this.tvActivityPropEntry = tvActivityPropEntry;
        this.tvChooseFriend = tvChooseFriend;
        this.tertiaryText = tertiaryText;
        this.vInteraction = vInteraction;
        this.vRoot = vRoot;
        this.thirdBar = thirdBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the outer rootLayout, not clActivityProps, layoutBottom or secondLayout, which are
        // also ConstraintLayouts.
        return rootLayout;
    }

    /**
     * Builds the binding from fragment_camera, and every field points into that one inflated tree,
     * so two calls give two independent view trees.
     */
    @NonNull
    public static SvgaPanelBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // When a parent is given it supplies LayoutParams for the root even though attach is
        // false. addView runs only when attachToParent is true, which then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root must be a ConstraintLayout, or this cast throws ClassCastException. Every other
        // lookup goes straight into the constructor, and a findViewById that finds nothing yields
        // null.
        return new SvgaPanelBinding((ConstraintLayout) root,
                root.findViewById(R.id.bg_svga_view),
                root.findViewById(R.id.cl_activity_props),
                root.findViewById(R.id.flayout_camera),
                root.findViewById(R.id.iv_activity_props),
                root.findViewById(R.id.iv_publish_unread),
                root.findViewById(R.id.iv_select_friend),
                root.findViewById(R.id.icon_four),
                root.findViewById(R.id.layout_bottom),
                root.findViewById(R.id.layout_send_friend),
                root.findViewById(R.id.second_layout),
                root.findViewById(R.id.sticker_mask),
                root.findViewById(R.id.top_layout),
                root.findViewById(R.id.tv_activity_prop_entry),
                root.findViewById(R.id.tv_choose_friend),
                root.findViewById(R.id.tertiary_text),
                root.findViewById(R.id.v_interaction),
                root.findViewById(R.id.v_root),
                root.findViewById(R.id.third_bar));
    }
}
