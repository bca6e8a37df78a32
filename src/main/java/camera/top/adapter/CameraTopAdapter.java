/*
 * Feeds a RecyclerView with a looping run of pet and donut entries: items holds the real entries,
 * getItemCount reports Integer.MAX_VALUE once there are two or more, and every adapter position is
 * mapped back with position modulo items.size(). Pet rows show a title image, an optional text
 * bubble and an SVGA animation whose playback follows animationsEnabled and the attach, detach and
 * recycle callbacks. Detach or recycle stops the animation and sets needsReattach, so the next
 * attach swaps in a fresh SVGA view before playback resumes. Clicks go through PetClickHandler and
 * DonutClickHandler, which read onPetClick and onDonutClick only when a click happens.
 */
package camera.top.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CameraTopPetBinding;
import app.ui.binding.SimpleFrameBinding;
import app.ui.color.ColorExtKt;
import app.util2.CommonKt;

import com.bumptech.glide.Glide;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.tietie.R;
import com.pelrotia.tietie.camera.DonutIconModel;
import com.pelrotia.tietie.camera.ScratchModel;
import com.pelrotia.tietie.view.RoundCornerFrameLayout;
import com.pelrotia.tietie.view.RoundCornerLinearLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CameraTopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView; while null,
     * setAnimationsEnabled only stores the flag.
     */
    public RecyclerView recyclerView;
    /**
     * Only PetItem and DonutItem are handled; getItemViewType throws NoWhenBranchMatchedException
     * for any other subclass.
     */
    public static abstract class CameraTopItem {

        public static final class DonutItem extends CameraTopItem {
            public final DonutIconModel donut;

            public DonutItem(@NonNull DonutIconModel data) {
                super();
                Intrinsics.checkNotNullParameter(data, "data");
                this.donut = data;
            }

            @Override
            public boolean equals(@androidx.annotation.Nullable Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof DonutItem)) {
                    return false;
                }
                DonutItem other = (DonutItem) obj;
                // Value equality on the wrapped model, so two DonutItem instances with equal
                // models compare equal; hashCode below matches this.
                return Intrinsics.areEqual(this.donut, other.donut);
            }

            @Override
            public int hashCode() {
                return this.donut.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Donut(data=");
                stringBuilder.append(this.donut);
                stringBuilder.append(')');
                return stringBuilder.toString();
            }
        }

        public static final class PetItem extends CameraTopItem {
            public final ScratchModel pet;

            public PetItem(@NonNull ScratchModel data) {
                super();
                Intrinsics.checkNotNullParameter(data, "data");
                this.pet = data;
            }

            @Override
            public boolean equals(@androidx.annotation.Nullable Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof PetItem)) {
                    return false;
                }
                PetItem other = (PetItem) obj;
                // Same value equality as DonutItem, based on the wrapped ScratchModel.
                return Intrinsics.areEqual(this.pet, other.pet);
            }

            @Override
            public int hashCode() {
                return this.pet.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Pet(data=");
                stringBuilder.append(this.pet);
                stringBuilder.append(')');
                return stringBuilder.toString();
            }
        }
    }
    public final class PetViewHolder extends RecyclerView.ViewHolder {
        public final CameraTopPetBinding binding;
        /**
         * Starts as binding.activityLeftSvg but reattachSvgView replaces it, after which
         * binding.activityLeftSvg can point to a view no longer in the layout; always go through
         * this field.
         */
        public MomoSVGAImageView svgView;
        /**
         * Set on bind and cleared on recycle; updateAnimation reads its SVGA URL.
         */
        public ScratchModel pet;
        /**
         * Set true by detach and recycle, cleared only by reattachSvgView.
         */
        public boolean needsReattach;

        public PetViewHolder(CameraTopPetBinding cameraTopPetBinding) {
            super(cameraTopPetBinding.rootLayout);
            Intrinsics.checkNotNullParameter(cameraTopPetBinding, "binding");
            this.binding = cameraTopPetBinding;
            MomoSVGAImageView momoSVGAImageView = cameraTopPetBinding.activityLeftSvg;
            Intrinsics.checkNotNullExpressionValue(momoSVGAImageView, "binding.activityLeftSvg");
            this.svgView = momoSVGAImageView;
        }

        /**
         * Replaces the SVGA view with a new instance in the same slot of llActivityEntry, copying
         * the id, placeholder image and layout params. Example: if the old view was child 0, the
         * new one is added at index 0; if it is not found (index -1), the new view is added first.
         */
        public final void reattachSvgView() {
            ImageView oldView = this.svgView;
            // Find the index of the old view before removing it
            int index = this.binding.llActivityEntry.indexOfChild(oldView);
            if (index < 0) {
                index = 0;
            }

            // Retrieve the layout params from the old view once
            ViewGroup.LayoutParams lp = oldView.getLayoutParams();

            // Remove the old view from the layout
            this.binding.llActivityEntry.removeView(oldView);

            // Create a new instance of the SVG view
            MomoSVGAImageView newView = new MomoSVGAImageView(this.binding.rootLayout.getContext());
            newView.setId(R.id.activityLeftSvg);
            newView.setAdjustViewBounds(true);
            newView.setImageResource(R.drawable.ic_activity_entry);

            // Apply layout parameters from the old view to keep the same size and margins
            newView.setLayoutParams(lp);

            // Update the reference
            this.svgView = newView;

            // Place the new view back at the same index
            this.binding.llActivityEntry.addView(newView, index);

            // Mark as reattached
            this.needsReattach = false;
        }

        /**
         * Disabling stops playback even while detached; enabling does nothing while detached,
         * leaving the start to onViewAttachedToWindow, which calls this again.
         */
        public final void updateAnimation(boolean enabled) {
            if (!enabled) {
                this.svgView.stopAnimCompletely();
                return;
            }

            if (!this.binding.rootLayout.isAttachedToWindow()) {
                return;
            }

            // Reattach if the view was previously detached
            if (this.needsReattach) {
                reattachSvgView();
            }

            // Only start animation if there is a URL
            String url = CommonKt.stringOrDefault(pet != null ? pet.getSvgUrl() : null, null, 1);
            if (url.length() > 0) {
                this.svgView.startSVGAAnim(url, -1);
            }
        }
    }
    public final class DonutViewHolder extends RecyclerView.ViewHolder {
        public final SimpleFrameBinding binding;

        public DonutViewHolder(SimpleFrameBinding simpleFrameBinding) {
            super(simpleFrameBinding.rootLayout);
            Intrinsics.checkNotNullParameter(simpleFrameBinding, "binding");
            this.binding = simpleFrameBinding;
        }
    }
    /**
     * Read directly by getItemCount, getItemViewType and onBindViewHolder; every adapter position
     * maps into it by modulo.
     */
    public final List<CameraTopItem> items = new ArrayList();
    /**
     * Read on bind and on attach; setAnimationsEnabled also pushes changes to visible pet rows.
     */
    public boolean animationsEnabled = true;
    /**
     * Optional; a null callback makes the click do nothing.
     */
    public Function1<? super ScratchModel, Unit> onPetClick;
    public Function1<? super DonutIconModel, Unit> onDonutClick;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Only reaches holders that are current children of the RecyclerView; others pick up the
     * stored flag on their next bind or attach.
     */
    public final void setAnimationsEnabled(boolean enabled) {
        this.animationsEnabled = enabled;
        RecyclerView rv = this.recyclerView;
        if (rv != null) {
            int childCount = rv.getChildCount();
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    RecyclerView.ViewHolder holder = rv.getChildViewHolder(rv.getChildAt(i));
                    PetViewHolder petHolder = (holder instanceof PetViewHolder) ? (PetViewHolder) holder : null;
                    if (petHolder != null) {
                        petHolder.updateAnimation(enabled);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Empty list gives no rows and one item gives a single row with no looping; two or more
        // give an effectively endless list. Example: with 3 items, position 7 binds items[7 % 3] =
        // items[1].
        int size = this.items.size();
        if (size == 0) return 0;
        if (size == 1) return 1;
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemViewType(int position) {
        // No division by zero happens here because getItemCount returns 0 for an empty list, so no
        // position is requested.
        CameraTopItem item = this.items.get(position % this.items.size());

        if (item instanceof CameraTopItem.PetItem) {
            // Type 1 is matched in onCreateViewHolder; every other type, including 2, inflates the
            // donut layout.
            return 1;
        }
        if (item instanceof CameraTopItem.DonutItem) {
            return 2;
        }

        throw new NoWhenBranchMatchedException();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // Same modulo mapping as getItemViewType, so the holder type always matches the item.
        CameraTopItem item = this.items.get(position % this.items.size());

        if (item instanceof CameraTopItem.PetItem) {
            PetViewHolder holder = (PetViewHolder) viewHolder;
            ScratchModel pet = ((CameraTopItem.PetItem) item).pet;
            Intrinsics.checkNotNullParameter(pet, "data");
            // Stored before updateAnimation so the animation uses this pet's URL rather than that
            // of a previous binding.
            holder.pet = pet;
            
            // If it's already attached, update it immediately. Otherwise onViewAttachedToWindow will handle it.
            if (holder.binding.rootLayout.isAttachedToWindow()) {
                holder.updateAnimation(this.animationsEnabled);
            }

            // The title is loaded as an image into ivTitle.
            Glide.with(holder.binding.ivTitle).load(pet.getTitle()).into(holder.binding.ivTitle);
            // An empty bubble hides both the arrow and the bubble background; the text is still
            // set, so an old bubble text does not linger.
            CharSequence bubble = CommonKt.stringOrDefault(pet.getBubble(), null, 1);
            ImageView imageView = holder.binding.ivPetArrow;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.ivPetArrow");
            imageView.setVisibility(bubble.length() > 0 ? View.VISIBLE : View.GONE);
            FrameLayout frameLayout = holder.binding.flBubbleBg;
            Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.flBubbleBg");
            frameLayout.setVisibility(bubble.length() > 0 ? View.VISIBLE : View.GONE);
            holder.binding.tvBubble.setText(bubble);
            // Missing colors fall back to black text on a white bubble and a fixed entry
            // background.
            holder.binding.tvBubble.setTextColor(ColorExtKt.toColor(CommonKt.stringOr(pet.getBubbleColor(), "#000000")));
            holder.binding.flBubbleBg.setBackgroundColor(ColorExtKt.toColor(CommonKt.stringOr(pet.getBubbleBgColor(), "#FFFFFF")));
            holder.binding.llActivityEntry.setBackgroundColor(ColorExtKt.toColor(
                CommonKt.stringOr(pet.getBgColor(), "#99FF8009")));

            RoundCornerLinearLayout roundCornerLinearLayout = holder.binding.llActivityEntry;
            Intrinsics.checkNotNullExpressionValue(roundCornerLinearLayout, "binding.llActivityEntry");
            // The listener is replaced on each bind, so clicks always report the pet most recently
            // bound to this row.
            CommonKt.setThrottledClickListenerDefault(roundCornerLinearLayout, 0L, (Function1<? super View, Unit>) new PetClickHandler(this, pet), 1);
            return;
        }

        if (item instanceof CameraTopItem.DonutItem) {
            DonutViewHolder holder = (DonutViewHolder) viewHolder;
            DonutIconModel donut = ((CameraTopItem.DonutItem) item).donut;
            Intrinsics.checkNotNullParameter(donut, "data");
            // Donut rows only load the icon and attach a click handler; they have no animation or
            // attach state.
            Glide.with(holder.binding.iconImage).load(donut.getIconUrl()).into(holder.binding.iconImage);
            ImageView imageView = holder.binding.iconImage;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.ivDonut");
            CommonKt.setThrottledClickListenerDefault(imageView, 0L, (Function1<? super View, Unit>) new DonutClickHandler(this, donut), 1);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each required child is looked up in turn, and id tracks the last lookup, so the
        // exception names the first missing view. Example: if flBubbleBg is absent, the message
        // carries the name of R.id.flBubbleBg.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_camera_top_pet, parent, false);

            int id = R.id.activityLeftSvg;
            MomoSVGAImageView activityLeftSvg = (MomoSVGAImageView) view.findViewById(R.id.activityLeftSvg);
            if (activityLeftSvg != null) {
                id = R.id.flBubbleBg;
                RoundCornerFrameLayout flBubbleBg = (RoundCornerFrameLayout) view.findViewById(R.id.flBubbleBg);
                if (flBubbleBg != null) {
                    id = R.id.ivPetArrow;
                    ImageView ivPetArrow = (ImageView) view.findViewById(R.id.ivPetArrow);
                    if (ivPetArrow != null) {
                        id = R.id.ivTitle;
                        ImageView ivTitle = (ImageView) view.findViewById(R.id.ivTitle);
                        if (ivTitle != null) {
                            id = R.id.llActivityEntry;
                            RoundCornerLinearLayout llActivityEntry = (RoundCornerLinearLayout) view.findViewById(R.id.llActivityEntry);
                            if (llActivityEntry != null) {
                                id = R.id.tvBubble;
                                TextView tvBubble = (TextView) view.findViewById(R.id.tvBubble);
                                if (tvBubble != null) {
                                    // The inflated root is cast to FrameLayout, so the pet
                                    // layout's root must be a FrameLayout.
                                    return new PetViewHolder(new CameraTopPetBinding((FrameLayout) view, activityLeftSvg, flBubbleBg, ivPetArrow, ivTitle, llActivityEntry, tvBubble));
                                }
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        View view = inflater.inflate(R.layout.item_camera_top_donut, parent, false);
        int id = R.id.ivDonut;
        ImageView ivDonut = (ImageView) view.findViewById(id);
        if (ivDonut == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The donut layout's root is likewise cast to FrameLayout.
        return new DonutViewHolder(new SimpleFrameBinding((FrameLayout) view, ivDonut));
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Clearing the reference stops setAnimationsEnabled from walking children of a list this
        // adapter no longer serves.
        this.recyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        super.onViewAttachedToWindow(viewHolder);
        PetViewHolder holder = (viewHolder instanceof PetViewHolder) ? (PetViewHolder) viewHolder : null;
        if (holder != null) {
            // Swapping here, before updateAnimation, also replaces the view when animations are
            // off, since updateAnimation returns early in that case.
            if (holder.needsReattach) {
                holder.reattachSvgView();
            }
            holder.updateAnimation(this.animationsEnabled);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        PetViewHolder holder = (viewHolder instanceof PetViewHolder) ? (PetViewHolder) viewHolder : null;
        if (holder != null) {
            // Playback stops before the row leaves the window; needsReattach makes the next attach
            // install a fresh view.
            holder.svgView.stopAnimCompletely();
            holder.needsReattach = true;
        }
        super.onViewDetachedFromWindow(viewHolder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        if (viewHolder instanceof PetViewHolder) {
            PetViewHolder holder = (PetViewHolder) viewHolder;
            holder.svgView.stopAnimCompletely();
            holder.needsReattach = true;
            // Clearing pet means a later updateAnimation on this holder finds no URL until it is
            // bound again.
            holder.pet = null;
            // Clearing with Glide cancels any pending load so a late result cannot land in a row
            // reused for another item.
            Glide.with(holder.binding.ivTitle).clear(holder.binding.ivTitle);
        } else if (viewHolder instanceof DonutViewHolder) {
            DonutViewHolder holder = (DonutViewHolder) viewHolder;
            Glide.with(holder.binding.iconImage).clear(holder.binding.iconImage);
        }
        super.onViewRecycled(viewHolder);
    }
}
