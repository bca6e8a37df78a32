/*
 * Drives the zoomable overlay picture of the single-feed fragment from GestureImageView callbacks.
 * Scale and translate events make the overlay container visible and fully opaque and force the
 * image to disallow touch interception. They then apply the transform to the overlay image. When a
 * drag ends, the fragment's fade-out takes over, and MatchPicAnimatorListener hides the container
 * again when that animation stops. Double tap and long press mirror FeedGestureListener, but they
 * read the model through getFeedData, click ivLike and use the fragment's feedSource field.
 */
package album.single.feed.listener;

import android.view.MotionEvent;
import android.view.View;

import app.ui.binding.PhotoCardBinding;
import app.databinding.SingleFeedBinding;
import app.feed.item.FeedSource;
import app.util2.CommonKt;

import com.pelrotia.tietie.album.PhotoModel;
import com.pelrotia.tietie.album.single.feed.SingleFeedFragment;
import com.pelrotia.tietie.album.single.feed.view.GestureImageView;

import kotlin.jvm.internal.Intrinsics;

public final class FeedImageGestureListener implements GestureImageView.OnGestureListener {

    public final SingleFeedFragment fragment;

    public FeedImageGestureListener(SingleFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScale(float f, float f2, float f3) {
        View view = ((SingleFeedBinding) this.fragment.getViewBinding()).clMatchPic;
        Intrinsics.checkNotNullExpressionValue(view, "viewBinding.clMatchPic");
        view.setVisibility(View.VISIBLE);
        ((SingleFeedBinding) this.fragment.getViewBinding()).clMatchPic.setAlpha(1.0f);
        ((SingleFeedBinding) this.fragment.getViewBinding()).ivMatchPic.setForceRequestDisallowInterceptTouchEvent(true);
        ((SingleFeedBinding) this.fragment.getViewBinding()).ivMatchPic.postScale(f, f2, f3);
    }

    @Override
    public void onTranslate(float f, float f2) {
        View view = ((SingleFeedBinding) this.fragment.getViewBinding()).clMatchPic;
        Intrinsics.checkNotNullExpressionValue(view, "viewBinding.clMatchPic");
        view.setVisibility(View.VISIBLE);
        ((SingleFeedBinding) this.fragment.getViewBinding()).clMatchPic.setAlpha(1.0f);
        ((SingleFeedBinding) this.fragment.getViewBinding()).ivMatchPic.setForceRequestDisallowInterceptTouchEvent(true);
        ((SingleFeedBinding) this.fragment.getViewBinding()).ivMatchPic.postTranslate(f, f2);
    }

    @Override
    public void onDragEnd() {
        // Hiding is left to the fragment's fade-out, and no transform is reset here.
        SingleFeedFragment.fadeOutMatchPic(this.fragment);
    }

    @Override
    public void onDoubleTap(MotionEvent motionEvent) {
        PhotoModel model = (PhotoModel) this.fragment.getFeedData();
        // As with the card listener, the animation and the ivLike click happen only when the
        // helper yields 0.
        if (CommonKt.unboxIntOrDefault(model == null ? null : model.getLikeStatus(), 0, 1) == 0) {
            View view = ((PhotoCardBinding) this.fragment.getChildViewBinding()).svgFeed;
            Intrinsics.checkNotNullExpressionValue(view, "childViewBinding.svgFeed");
            view.setVisibility(View.VISIBLE);
            ((PhotoCardBinding) this.fragment.getChildViewBinding()).svgFeed.startSVGAAnim(LikeSvgConfig.getLikeSvgPath(), 1);
            ((SingleFeedBinding) this.fragment.getViewBinding()).ivLike.performClick();
        }
        // This clears the flag on feedSource, which is a different fragment field from the
        // feedItem that FeedGestureListener uses.
        if (this.fragment.feedSource != null) {
            ((FeedSource) this.fragment.feedSource).isPreloaded = false;
        }
        SingleFeedFragment.refreshLikeTips(this.fragment);
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        // There is no super call here, but the guide check still takes precedence over sharing.
        if (this.fragment.showWidgetGuideIfLocked()) {
            return;
        }
        this.fragment.showShareDialog();
    }
}
