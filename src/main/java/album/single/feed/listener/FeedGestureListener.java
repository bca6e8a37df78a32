/*
 * Handles double-tap and long-press on a feed card for the single-feed fragment. A double tap
 * plays the like animation and clicks the like button only when the helper reads the current
 * model's like status as 0. It then marks the feed entry as not preloaded and refreshes the like
 * tips. A long press opens the share dialog unless the widget-guide check consumes it.
 */
package album.single.feed.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.ui.binding.PhotoCardBinding;
import com.pelrotia.tietie.databinding.ViewBindingFeedBinding;
import app.feed.item.FeedSource;
import app.util2.CommonKt;

import com.pelrotia.tietie.album.PhotoModel;
import com.pelrotia.tietie.album.single.feed.SingleFeedFragment;

import kotlin.jvm.internal.Intrinsics;

public final class FeedGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final SingleFeedFragment fragment;

    public FeedGestureListener(SingleFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        PhotoModel model = (PhotoModel) this.fragment.getFeedModel();
        // When the helper yields anything other than 0, the tap skips the animation and the click
        // but still runs the steps below.
        if (CommonKt.unboxIntOrDefault(model == null ? null : model.getLikeStatus(), 0, 1) == 0) {
            View view = ((PhotoCardBinding) this.fragment.getChildViewBinding()).svgFeed;
            Intrinsics.checkNotNullExpressionValue(view, "childViewBinding.svgFeed");
            view.setVisibility(View.VISIBLE);
            ((PhotoCardBinding) this.fragment.getChildViewBinding()).svgFeed.startSVGAAnim(LikeSvgConfig.getLikeSvgPath(), 1);
            ((ViewBindingFeedBinding) this.fragment.getViewBinding()).ivFeedLike.performClick();
        }
        // This runs on every double tap, whether or not the like fired, so the entry's preload
        // flag is always cleared.
        if (this.fragment.feedItem != null) {
            ((FeedSource) this.fragment.feedItem).isPreloaded = false;
        }
        this.fragment.updateLikeTipViews();
        return super.onDoubleTap(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        // When the guide is shown, the share dialog is skipped.
        if (this.fragment.showWidgetGuideIfLocked()) {
            return;
        }
        this.fragment.showShareDialog();
    }
}
