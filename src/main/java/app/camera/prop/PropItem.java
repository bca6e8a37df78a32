/*
 * Presents one prop as a row in a horizontally animated list: bind fills a holder's views from a
 * PropModel, loading its image with Glide and choosing whether the progress frame, lock frame and
 * red dot are visible. The item keeps the holder it was bound to until unbind, so updateLoading
 * and onScaleChanged can change those views later without a rebind. While unbound, those calls
 * only record state or do nothing. The loading flag is stored on the item so that a later bind
 * restores the same progress state. Scale callbacks from the list widen and enlarge the row
 * relative to the base image size.
 */
package app.camera.prop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;
import app.ui.binding.ActionBarBinding;
import com.bumptech.glide.Glide;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.camera.prop.PropFragment;
import com.pelrotia.tietie.camera.prop.PropModel;
import com.pelrotia.tietie.view.HorAnimRecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class PropItem extends BaseModel<PropItem.PropViewHolder> implements HorAnimRecyclerView.OnItemScaleListener {

    public final PropModel model;
    /**
     * Non-null only between bind and unbind; every later view update goes through it.
     */
    public PropViewHolder viewHolder;
    /**
     * Kept across rebinds so bind can reapply the last state passed to updateLoading.
     */
    public boolean loading;

    public PropItem(PropModel propModel) {
        Intrinsics.checkNotNullParameter(propModel, "model");
        this.model = propModel;
    }

    /**
     * Holders are built through this factory; since PropViewHolder is an inner class, each holder
     * keeps a reference to the PropItem that created it.
     */
    public final ViewHolderFactory<PropViewHolder> creator = new ViewHolderFactory<PropViewHolder>() {
        @Override
        public PropViewHolder createView(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            return new PropViewHolder(view);
        }
    };

    // Widens and scales the item root relative to the base image size.
    @Override
    public void onScaleChanged(float scaleDelta) {
        // Acts only while bound; a scale change that arrives after unbind is dropped, and bind
        // does not replay it.
        app.camera.prop.PropItem.PropViewHolder propViewHolder = this.viewHolder;
        if (propViewHolder != null) {
            ConstraintLayout constraintLayout = propViewHolder.binding.actionLayout;
            if (constraintLayout != null) {
                ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();
                float baseImageSize = PropFragment.baseImageSize;
                // scaleDelta is the growth above normal size: with baseImageSize 100 and
                // scaleDelta 0.2, the width becomes 120 and both scales become 1.2, and the int
                // cast truncates. View scale alone leaves the space reserved by layout unchanged,
                // so the width is set as well.
                layoutParams.width = (int)(baseImageSize * (scaleDelta + 1));
                constraintLayout.setLayoutParams(layoutParams);
                constraintLayout.setScaleX(scaleDelta + 1);
                constraintLayout.setScaleY(scaleDelta + 1);
            }
        }
    }


    @Override
    public int getViewType() {
        // The layout resource id doubles as the view type.
        return R.layout.item_prop;
    }

    @Override
    public void bind(PropViewHolder propViewHolder) {
        Intrinsics.checkNotNullParameter(propViewHolder, "holder");
        Intrinsics.checkNotNullParameter(propViewHolder, "holder");
        this.viewHolder = propViewHolder;
        // An empty-type model shows a blank image and no progress, whatever the loading flag
        // holds.
        if (Intrinsics.areEqual(this.model.getType(), "empty")) {
            ImageView propImage = propViewHolder.binding.titleView;
            Intrinsics.checkNotNullExpressionValue(propImage, "holder.binding.ivProp");
            propImage.setVisibility(View.VISIBLE);
            FrameLayout progressLayout = propViewHolder.binding.leftFrame;
            Intrinsics.checkNotNullExpressionValue(progressLayout, "holder.binding.flProgress");
            progressLayout.setVisibility(View.GONE);
            propViewHolder.binding.titleView.setImageBitmap(null);
        } else {
            ImageView propImage = propViewHolder.binding.titleView;
            Intrinsics.checkNotNullExpressionValue(propImage, "holder.binding.ivProp");
            propImage.setVisibility(View.VISIBLE);
            // Reapplies the stored flag; while loading, this hides the image that was just made
            // visible.
            updateLoading(this.loading);
            Context context = propViewHolder.binding.titleView.getContext();
            // Glide rejects a destroyed Activity, so the image is requested only for a live one;
            // any other kind of context leaves the view without an image request.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isDestroyed()) {
                    Glide.with(activity).load(this.model.getImageUrl()).into(propViewHolder.binding.titleView);
                }
            }
        }
        FrameLayout lockLayout = propViewHolder.binding.rightFrame;
        Intrinsics.checkNotNullExpressionValue(lockLayout, "holder.binding.llLock");
        // General-category props read isLock, and all others read isMagicLock.
        lockLayout.setVisibility((Intrinsics.areEqual(this.model.getCategory(), PropType.GENERAL.getType()) ? this.model.isLock() : this.model.isMagicLock()) ? View.VISIBLE : View.GONE);
        View redDot = propViewHolder.binding.divider;
        Intrinsics.checkNotNullExpressionValue(redDot, "holder.binding.vRed");
        Integer showBubble = this.model.getShowBubble();
        // The red dot shows only when showBubble is exactly 1; null or any other value hides it.
        redDot.setVisibility((showBubble != null && showBubble.intValue() == 1) ? View.VISIBLE : View.GONE);
    }

    @Override
    public ViewHolderFactory<PropViewHolder> getFactory() {
        return creator;
    }


    @Override
    public void unbind(PropViewHolder propViewHolder) {
        Intrinsics.checkNotNullParameter(propViewHolder, "holder");
        Intrinsics.checkNotNullParameter(propViewHolder, "holder");
        // Dropping the holder keeps later calls from touching views that may be reused by another
        // item.
        this.viewHolder = null;
    }

    public final void updateLoading(boolean isLoading) {
        this.loading = isLoading;
        PropViewHolder propViewHolder = this.viewHolder;
        if (propViewHolder != null) {
            ActionBarBinding binding = propViewHolder.binding;
            View progressView = binding.leftFrame;
            Intrinsics.checkNotNullExpressionValue(progressView, "it.flProgress");
            // The progress frame shows only when loading a prop whose isEmptyProp is false, and
            // the image shows exactly when not loading, so such an empty prop shows neither view
            // while loading.
            progressView.setVisibility((!isLoading || model.isEmptyProp()) ? View.GONE : View.VISIBLE);
            View propView = binding.titleView;
            Intrinsics.checkNotNullExpressionValue(propView, "it.ivProp");
            propView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        }
    }


    public final class PropViewHolder extends ModelViewHolder {

        public final ActionBarBinding binding;

        public PropViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(PropItem.this, "this$0");
            Intrinsics.checkNotNullParameter(view, "itemView");
            // Looks up each required child view; the id of the first missing one is reported.
            int missingId = R.id.flProgress;
            FrameLayout progressLayout = (FrameLayout) view.findViewById(R.id.flProgress);
            if (progressLayout != null) {
                missingId = R.id.ivProp;
                ImageView propImage = (ImageView) view.findViewById(R.id.ivProp);
                if (propImage != null) {
                    missingId = R.id.llLock;
                    FrameLayout lockLayout = (FrameLayout) view.findViewById(R.id.llLock);
                    if (lockLayout != null) {
                        missingId = R.id.root;
                        ConstraintLayout rootLayout = (ConstraintLayout) view.findViewById(R.id.root);
                        if (rootLayout != null) {
                            missingId = R.id.vRed;
                            View redDot = view.findViewById(R.id.vRed);
                            if (redDot != null) {
                                // The item view itself is cast to ConstraintLayout, so the
                                // layout's root must be one.
                                ActionBarBinding bind = new ActionBarBinding((ConstraintLayout) view, progressLayout, propImage, lockLayout, rootLayout, redDot);
                                Intrinsics.checkNotNullExpressionValue(bind, "bind(itemView)");
                                this.binding = bind;
                                return;
                            }
                        }
                    }
                }
            }
            // getResourceName throws for an id the resources do not know, before the
            // NullPointerException is built.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
