/*
 * Wraps one inflated view_binding_feed tree and keeps a final reference to each named view inside
 * it, resolved once when the binding is built. inflate creates the tree and optionally attaches
 * it; bind wraps a tree that already exists. Both end in the public constructor, which does every
 * lookup. Callers then read fields directly instead of searching the tree. Because the fields are
 * final, a binding does not follow views that are added or replaced later: a new tree needs a new
 * binding.
 */
package com.pelrotia.tietie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelrotia.tietie.R;
import com.pelrotia.tietie.view.AutoScrollRecyclerView;
import org.libpag.PAGImageView;

/**
 * A feed page: owner row, the page's own content (flChildRoot), comment panels above and below it, the like row and action buttons, and the overlays (lock, remind, props, pet).
 */
public final class ViewBindingFeedBinding implements ViewBinding {
    /**
     * Kept as FrameLayout and returned by getRoot with that type, so callers get FrameLayout
     * methods without a cast.
     */
    public final FrameLayout rootView;
    public final LinearLayout llTitle;
    public final ImageView ivHead;
    public final TextView tvName;
    public final TextView tvUserName;
    public final TextView tvTime;
    public final LinearLayout llVisible;
    public final TextView tvVisible;
    public final TextView tvTopTotalComment;
    public final ImageView ivTopArrow;
    public final FrameLayout topCommentGroup;
    /**
     * A project view type. The inferred cast in the constructor requires the view under
     * rvTopComment to be an AutoScrollRecyclerView or a subclass of it.
     */
    public final AutoScrollRecyclerView rvTopComment;
    public final View rvTopTouchView;
    public final FrameLayout flChildRoot;
    public final Space contentSpace;
    public final View commentSplitLineMeasure;
    public final FrameLayout bottomCommentGroup;
    public final AutoScrollRecyclerView rvBottomComment;
    public final View rvBottomTouchView;
    public final TextView tvBottomTotalComment;
    public final ImageView ivBottomArrow;
    public final View commentBottom;
    public final FrameLayout likeListGroup;
    public final RecyclerView rvLikeList;
    public final View likeListTouchView;
    public final ImageView ivFeedLike;
    public final ImageView ivFeedComment;
    public final ImageView ivFeedMagicProp;
    public final ImageView ivFeedMore;
    public final TextView tvMeasure;
    public final LinearLayout llSame;
    public final ImageView ivSame;
    public final LinearLayout llActivityProp;
    public final TextView tvActivityProp;
    public final LinearLayout clSpecialProps;
    public final ImageView ivSpecialProps;
    public final TextView tvSpecialProps;
    public final TextView clSpecialPropBubble;
    public final LinearLayout clRemind;
    public final TextView tvRemindTitle;
    public final TextView tvRemindText;
    public final LinearLayout llRemindBtn;
    public final LinearLayout clWidgetBtn;
    public final TextView tvLockTime;
    public final TextView tvWidgetBtn;
    public final ImageView ivQuestion;
    public final TextView tvPetDialog;
    public final ImageView ivPetDialogTriangle;
    /**
     * Typed as libpag's PAGImageView, so the layout must declare that class, or a subclass, under
     * petAnimView.
     */
    public final PAGImageView petAnimView;

    /**
     * Every field is assigned through findViewById, whose generic result is cast to the field's
     * type. An id missing from the tree leaves that field null, while a view of the wrong type
     * throws ClassCastException before the binding exists.
     */
    public ViewBindingFeedBinding(View root) {
        // The root itself must be a FrameLayout.
        rootView = (FrameLayout) root;
        llTitle = root.findViewById(R.id.llTitle);
        ivHead = root.findViewById(R.id.ivHead);
        tvName = root.findViewById(R.id.tvName);
        tvUserName = root.findViewById(R.id.tvUserName);
        tvTime = root.findViewById(R.id.tvTime);
        llVisible = root.findViewById(R.id.llVisible);
        tvVisible = root.findViewById(R.id.tvVisible);
        tvTopTotalComment = root.findViewById(R.id.tvTopTotalComment);
        ivTopArrow = root.findViewById(R.id.ivTopArrow);
        topCommentGroup = root.findViewById(R.id.topCommentGroup);
        rvTopComment = root.findViewById(R.id.rvTopComment);
        rvTopTouchView = root.findViewById(R.id.rvTopTouchView);
        flChildRoot = root.findViewById(R.id.flChildRoot);
        contentSpace = root.findViewById(R.id.contentSpace);
        commentSplitLineMeasure = root.findViewById(R.id.commentSplitLineMeasure);
        bottomCommentGroup = root.findViewById(R.id.bottomCommentGroup);
        rvBottomComment = root.findViewById(R.id.rvBottomComment);
        rvBottomTouchView = root.findViewById(R.id.rvBottomTouchView);
        tvBottomTotalComment = root.findViewById(R.id.tvBottomTotalComment);
        ivBottomArrow = root.findViewById(R.id.ivBottomArrow);
        commentBottom = root.findViewById(R.id.commentBottom);
        likeListGroup = root.findViewById(R.id.likeListGroup);
        rvLikeList = root.findViewById(R.id.rvLikeList);
        likeListTouchView = root.findViewById(R.id.likeListTouchView);
        ivFeedLike = root.findViewById(R.id.ivFeedLike);
        ivFeedComment = root.findViewById(R.id.ivFeedComment);
        ivFeedMagicProp = root.findViewById(R.id.ivFeedMagicProp);
        ivFeedMore = root.findViewById(R.id.ivFeedMore);
        tvMeasure = root.findViewById(R.id.tvMeasure);
        llSame = root.findViewById(R.id.llSame);
        ivSame = root.findViewById(R.id.ivSame);
        llActivityProp = root.findViewById(R.id.llActivityProp);
        tvActivityProp = root.findViewById(R.id.tvActivityProp);
        clSpecialProps = root.findViewById(R.id.clSpecialProps);
        ivSpecialProps = root.findViewById(R.id.ivSpecialProps);
        tvSpecialProps = root.findViewById(R.id.tvSpecialProps);
        clSpecialPropBubble = root.findViewById(R.id.clSpecialPropBubble);
        clRemind = root.findViewById(R.id.clRemind);
        tvRemindTitle = root.findViewById(R.id.tvRemindTitle);
        tvRemindText = root.findViewById(R.id.tvRemindText);
        llRemindBtn = root.findViewById(R.id.llRemindBtn);
        clWidgetBtn = root.findViewById(R.id.clWidgetBtn);
        tvLockTime = root.findViewById(R.id.tvLockTime);
        tvWidgetBtn = root.findViewById(R.id.tvWidgetBtn);
        ivQuestion = root.findViewById(R.id.ivQuestion);
        tvPetDialog = root.findViewById(R.id.tvPetDialog);
        ivPetDialogTriangle = root.findViewById(R.id.ivPetDialogTriangle);
        petAnimView = root.findViewById(R.id.petAnimView);
    }

    /**
     * Unlike the other bindings here, there is no overload without a parent; passing null with
     * attachToParent false gives a detached tree.
     */
    public static ViewBindingFeedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the root's LayoutParams come from parent and the add below
        // happens at most once.
        View root = inflater.inflate(R.layout.view_binding_feed, parent, false);
        // attachToParent true with a null parent throws NullPointerException in addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // Takes the same path as bind: the constructor does all the lookups.
        return new ViewBindingFeedBinding(root);
    }

    /**
     * Wraps an existing view_binding_feed tree without inflating; the constructor's casts still
     * apply to it.
     */
    public static ViewBindingFeedBinding bind(View root) {
        return new ViewBindingFeedBinding(root);
    }

    /**
     * Covariant override: returns the FrameLayout root where ViewBinding only promises a View.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
