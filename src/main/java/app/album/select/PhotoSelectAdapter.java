/*
 * Displays PhotoModel items as Glide-loaded rounded thumbnails and lets the user pick up to
 * maxSelectCount of them, numbering picks in the order they were made. onBindViewHolder loads the
 * image and the time label, then installs a SelectClickLambda that edits the shared selection
 * state: each item's isSelect flag, selectedOrder and selectionFull. updateItemState turns that
 * state into badge and overlay visibility for one row, and it is called both on bind and directly
 * from the click handler. Items for which LiveHelper.isLiveAllowed returns true cannot be picked
 * and show neither badge nor overlays.
 */
package app.album.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.image.transform.RoundedCornersTransform;
import app.live.LiveHelper;
import app.media.compose.SpeedOptions;
import app.ui.binding.StatusItemBinding;
import app.util2.CommonKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.album.PhotoModel;

import java.util.LinkedHashMap;
import java.util.Map;

import androidx.recyclerview.widget.ListAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoSelectAdapter extends ListAdapter<PhotoModel, PhotoSelectAdapter.PhotoViewHolder> {
    /**
     * Maps adapter position to its 1-based pick number, and the click handler keeps the numbers
     * without gaps. Picking positions 4 then 1 gives {4=1, 1=2}.
     */
    public final Map<Integer, Integer> selectedOrder;
    public final int maxSelectCount;
    /**
     * Set when selectedOrder reaches maxSelectCount and cleared when a deselect brings it back to
     * one below; while it is set, unpicked rows are covered by vMantle.
     */
    public boolean selectionFull;
    /**
     * Receives the pick count after each select or deselect; if it is left null, nothing is
     * notified.
     */
    public Function1<? super Integer, Unit> onSelectionChanged;

    public PhotoSelectAdapter() {
        // Diffing treats items with equal ids as the same row and redraws them only when equals
        // reports a difference.
        super(new PhotoDiffCallback());
        SpeedOptions speedOptions = SpeedOptions.INSTANCE;
        // The pick limit equals the number of entries in SpeedOptions.SPEEDS.
        maxSelectCount = SpeedOptions.SPEEDS.size();
        selectedOrder = new LinkedHashMap<>();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_feed, parent, false);
        Intrinsics.checkNotNullExpressionValue(root, "root");
        return new PhotoViewHolder(root);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        // Positions at or beyond getCurrentList().size() bind nothing and keep whatever the holder last
        // showed.
        if (position < getCurrentList().size()) {
            PhotoModel itemData = getCurrentList().get(position);

            // The loading icon doubles as both the placeholder and the error image.
            BaseRequestOptions options = ((RequestBuilder) Glide.with(holder.binding.ivFeedPic.getContext())
                    .load(itemData.getImg()).placeholder(R.drawable.icon_small_loading))
                    .error(R.drawable.icon_small_loading);
            Intrinsics.checkNotNullExpressionValue(options, "with(holder.binding.ivFeedPic.context)\n            .load(itemData.img)\n            .placeholder(R.drawable.icon_small_loading)\n            .error(R.drawable.icon_small_loading)");
            RequestBuilder requestBuilder = (RequestBuilder) options;

            // Both branches round corners by 12dp converted to pixels; isLiveAllowed items use
            // RoundedCornersTransform, and the rest use Glide's RoundedCorners.
            if (LiveHelper.INSTANCE.isLiveAllowed(itemData)) {
                Context context = holder.binding.ivFeedPic.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "holder.binding.ivFeedPic.context");
                int radius = CommonKt.dpToPx(context, 12.0f);
                requestBuilder.apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(80, 1.0f, radius)));
            } else {
                Context context = holder.binding.ivFeedPic.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "holder.binding.ivFeedPic.context");
                int radius = CommonKt.dpToPx(context, 12.0f);
                requestBuilder.apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)));
            }
            requestBuilder.into(holder.binding.ivFeedPic);
            Integer type = itemData.getType();
            // Only type 2 items that are not live-allowed get a duration label; the float duration
            // is cast to int, so 7.9 shows as "7s".
            if (type == null || type.intValue() != 2 || LiveHelper.INSTANCE.isLiveAllowed(itemData)) {
                holder.binding.tvTime.setText("");
            } else {
                StatusItemBinding statusItemBinding = holder.binding;
                statusItemBinding.tvTime.setText(((int) CommonKt.unboxFloatOrDefault(itemData.getDuration(), 0.0f, 1)) + "s");
            }

            // Badge and overlays are set after the image request, so every rebind resets them from
            // the current state.
            updateItemState(holder, position, itemData);

            ImageView imageView = holder.binding.ivFeedPic;
            Intrinsics.checkNotNullExpressionValue(imageView, "holder.binding.ivFeedPic");
            // The handler captures this bind's position and holder and is installed with a 100 ms
            // throttle.
            CommonKt.setThrottledClickListener(imageView, 100L, new SelectClickLambda(itemData, this, position, holder));
            // Giving vMantle a listener makes it consume taps, so taps landing on the overlay do
            // nothing.
            holder.binding.vMantle.setOnClickListener(NoOpClickListener.INSTANCE);
        }
    }

    /**
     * Looks up its six views by id and wraps them in a StatusItemBinding, throwing
     * NullPointerException that names the first id not found.
     */
    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final StatusItemBinding binding;
        public final View rootView;

        public PhotoViewHolder(View root) {
            super(root);
            Intrinsics.checkNotNullParameter(PhotoSelectAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(root, "root");
            this.rootView = root;
            // i holds the id being searched at each step, so the failure message names exactly the
            // missing view.
            int i = R.id.ivFeedPic;
            ImageView ivFeedPic = (ImageView) root.findViewById(R.id.ivFeedPic);
            if (ivFeedPic != null) {
                i = R.id.tvSelect;
                TextView tvSelect = (TextView) root.findViewById(R.id.tvSelect);
                if (tvSelect != null) {
                    i = R.id.tvTime;
                    TextView tvTime = (TextView) root.findViewById(R.id.tvTime);
                    if (tvTime != null) {
                        i = R.id.vMantle;
                        ImageView vMantle = (ImageView) root.findViewById(R.id.vMantle);
                        if (vMantle != null) {
                            i = R.id.vVideoMantle;
                            View vVideoMantle = root.findViewById(R.id.vVideoMantle);
                            if (vVideoMantle != null) {
                                i = R.id.viewTopShadow;
                                View viewTopShadow = root.findViewById(R.id.viewTopShadow);
                                if (viewTopShadow != null) {
                                    StatusItemBinding statusItemBinding = new StatusItemBinding((ConstraintLayout) root, ivFeedPic, tvSelect, tvTime, vMantle, vVideoMantle, viewTopShadow);
                                    Intrinsics.checkNotNullExpressionValue(statusItemBinding, "bind(root)");
                                    this.binding = statusItemBinding;
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            String resourceName = root.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * Sets visibility in layers: vVideoMantle first follows the type, and later branches may hide
     * it again. Live-allowed rows hide the badge and both overlays. Picked rows show their number
     * from selectedOrder on the filled circle. Unpicked rows show an empty white circle, or, once
     * selectionFull is set, hide the badge and video overlay and show vMantle instead.
     */
    public final void updateItemState(PhotoViewHolder holder, int position, PhotoModel itemData) {
        Integer type = itemData.getType();
        if (type == null || type.intValue() != 2) {//图片
            holder.binding.vVideoMantle.setVisibility(View.GONE);
        } else {//视频
            holder.binding.vVideoMantle.setVisibility(View.VISIBLE);
        }

        if (LiveHelper.INSTANCE.isLiveAllowed(itemData)) {
            TextView selectBadge = holder.binding.tvSelect;
            Intrinsics.checkNotNullExpressionValue(selectBadge, "holder.binding.tvSelect");
            selectBadge.setVisibility(View.GONE);
            View videoMantle = holder.binding.vVideoMantle;
            Intrinsics.checkNotNullExpressionValue(videoMantle, "holder.binding.vVideoMantle");
            videoMantle.setVisibility(View.GONE);
            ImageView selectMantle = holder.binding.vMantle;
            Intrinsics.checkNotNullExpressionValue(selectMantle, "holder.binding.vMantle");
            selectMantle.setVisibility(View.GONE);
        } else if (itemData.isSelect()) {
            holder.binding.tvSelect.setText(String.valueOf(selectedOrder.get(position)));
            holder.binding.tvSelect.setBackgroundResource(R.drawable.bg_selected_circle);
            holder.binding.vMantle.setVisibility(View.GONE);
            holder.binding.tvSelect.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvSelect.setText("");
            holder.binding.tvSelect.setBackgroundResource(R.drawable.bg_white_circle);
            if (selectionFull) {
                holder.binding.vMantle.setVisibility(View.VISIBLE);
                holder.binding.vVideoMantle.setVisibility(View.GONE);
                holder.binding.tvSelect.setVisibility(View.GONE);
            } else {
                holder.binding.vMantle.setVisibility(View.GONE);
                holder.binding.tvSelect.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Orders two map entries by their integer values: values 2 and 3 give a negative result, and
     * equal values give 0.
     */
    public static final int compareByValue(Map.Entry entry, Map.Entry entry2) {
        return Intrinsics.compare(((Number) entry.getValue()).intValue(), ((Number) entry2.getValue()).intValue());
    }
}
