/*
 * Grid cell model for one prop. bind stores the holder and fills in the cover image, bubble dot,
 * selection state, name, lock overlay and progress frame, and unbind clears the holder. Keeping
 * the holder lets updateProgress be called later, outside bind, to toggle the progress frame; it
 * does nothing while no holder is bound.
 */
package app.camera.prop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera.action.MaskUtil;
import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;
import app.ui.binding.CircleImageGridBinding;

import com.bumptech.glide.Glide;
import com.pelrotia.tietie.R;
import com.pelrotia.tietie.camera.prop.PropModel;
import com.pelrotia.tietie.view.CircleImageView;

import kotlin.jvm.internal.Intrinsics;

public final class PropItemModel extends BaseModel<PropItemModel.PropViewHolder> {
    /**
     * The currently bound holder, or null before the first bind and after unbind.
     */
    public PropViewHolder holder;

    public final PropModel propData;


    /**
     * The PropModel is held for the model's lifetime, and both bind and updateProgress read it.
     */
    public PropItemModel(PropModel propModel) {
        super();
        Intrinsics.checkNotNullParameter(propModel, "data");
        this.propData = propModel;
    }

    @Override
    public int getViewType() {
        return R.layout.layout_grid_prop_item_model;
    }

    @Override
    public void unbind(PropViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.unbind(holder);
        // Clearing the holder stops later updateProgress calls from touching a recycled view.
        this.holder = null;
    }

    @Override
    public void bind(PropViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Stored first, because updateProgress at the end of bind reads this field rather than the
        // parameter.
        this.holder = holder;
        // into replaces any earlier Glide load on the same ImageView, so a reused cell does not
        // show a stale cover.
        Glide.with(holder.itemView)
                .load(propData.getImageUrl())
                .into(holder.binding.avatarView);
        View redDot = holder.binding.secondDivider;
        Intrinsics.checkNotNullExpressionValue(redDot, "holder.binding.redDot");
        Integer showBubble = propData.getShowBubble();
        // The bubble shows only when showBubble is exactly
        // 1, and a null value hides it.
        redDot.setVisibility(showBubble != null && showBubble == 1 ? View.VISIBLE : View.GONE);
        // The icon and the title both take the selected state, so their state-based styling
        // follows isSelect.
        holder.binding.firstIcon.setSelected(propData.isSelect());
        holder.binding.titleText.setSelected(propData.isSelect());
        holder.binding.titleText.setText(propData.getName());
        // Magic props use isMagicLock and all other props use isLock; the shadow and the lock icon
        // always share the same flag.
        if (propData.isMagicProp()) {
            View lockShadow = holder.binding.firstDivider;
            Intrinsics.checkNotNullExpressionValue(lockShadow, "holder.binding.lockShadow");
            lockShadow.setVisibility(propData.isMagicLock() ? View.VISIBLE : View.GONE);
            View lockIcon = holder.binding.secondIcon;
            Intrinsics.checkNotNullExpressionValue(lockIcon, "holder.binding.ivLock");
            lockIcon.setVisibility(propData.isMagicLock() ? View.VISIBLE : View.GONE);
        } else {
            View lockShadow = holder.binding.firstDivider;
            Intrinsics.checkNotNullExpressionValue(lockShadow, "holder.binding.lockShadow");
            lockShadow.setVisibility(propData.isLock() ? View.VISIBLE : View.GONE);
            View lockIcon = holder.binding.secondIcon;
            Intrinsics.checkNotNullExpressionValue(lockIcon, "holder.binding.ivLock");
            lockIcon.setVisibility(propData.isLock() ? View.VISIBLE : View.GONE);
        }
        // Progress is requested only for a selected prop, and unselected props always pass false,
        // which hides the frame.
        boolean showProgress = false;
        if (propData.isSelect()) {
            String zipUrl = propData.getZipUrl();
            // selected prop whose mask file is not available yet shows progress
            if (MaskUtil.INSTANCE.getMaskFile(zipUrl == null ? "" : zipUrl) == null) {
                showProgress = true;
            }
        }
        updateProgress(showProgress);
    }

    /**
     * The frame is visible only when show is true and the prop is not the empty prop. Show true
     * with isEmptyProp true still hides it, and show false hides it for any prop.
     */
    public final void updateProgress(boolean show) {
        PropViewHolder propViewHolder = this.holder;
        if (propViewHolder != null) {
            boolean hidden = true;
            View progressFrame = propViewHolder.binding.frameContainer;
            Intrinsics.checkNotNullExpressionValue(progressFrame, "it.flProgress");
            if (!(!show || propData.isEmptyProp())) {
                hidden = false;
            }
            progressFrame.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public ViewHolderFactory<PropViewHolder> getFactory() {
        // A new factory is built on every call, unlike FeedItemModel, which reuses one.
        return new ViewHolderFactory<PropViewHolder>() {
            @Override
            public PropViewHolder createView(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                return new PropViewHolder(view);
            }
        };
    }

    public final class PropViewHolder extends ModelViewHolder {
        public final CircleImageGridBinding binding;

        public PropViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            // missingId is set to each id just before its lookup, so the thrown message names the
            // first of the eight views that is absent.
            int missingId = R.id.flProgress;
            FrameLayout flProgress = (FrameLayout) view.findViewById(R.id.flProgress);
            if (flProgress != null) {
                missingId = R.id.ivCover;
                CircleImageView ivCover = (CircleImageView) view.findViewById(R.id.ivCover);
                if (ivCover != null) {
                    missingId = R.id.ivCoverStroke;
                    ImageView ivCoverStroke = (ImageView) view.findViewById(R.id.ivCoverStroke);
                    if (ivCoverStroke != null) {
                        missingId = R.id.ivLock;
                        ImageView ivLock = (ImageView) view.findViewById(R.id.ivLock);
                        if (ivLock != null) {
                            missingId = R.id.lockShadow;
                            View lockShadow = view.findViewById(R.id.lockShadow);
                            if (lockShadow != null) {
                                missingId = R.id.redDot;
                                View redDot = view.findViewById(R.id.redDot);
                                if (redDot != null) {
                                    missingId = R.id.space;
                                    View space = view.findViewById(R.id.space);
                                    if (space != null) {
                                        missingId = R.id.tvName;
                                        TextView tvName = (TextView) view.findViewById(R.id.tvName);
                                        if (tvName != null) {
                                            // The root view is cast to ConstraintLayout, so any
                                            // other root type fails with ClassCastException.
                                            CircleImageGridBinding bind = new CircleImageGridBinding((ConstraintLayout) view, flProgress, ivCover,
                                                    ivCoverStroke, ivLock, lockShadow, redDot, space, tvName);
                                            Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
                                            this.binding = bind;
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
