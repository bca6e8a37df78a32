/*
 * Resets the overlay picture when its animation stops, through the same steps whether the
 * animation ends normally or is cancelled. Both paths tell the image its layout is done, make the
 * container invisible and set the forced touch-interception flag. Start and repeat do nothing.
 */
package album.single.feed.listener;

import android.animation.Animator;
import android.view.View;

import app.databinding.SingleFeedBinding;

import com.pelrotia.tietie.album.single.feed.SingleFeedFragment;

import kotlin.jvm.internal.Intrinsics;

public final class MatchPicAnimatorListener implements Animator.AnimatorListener {

    public final SingleFeedFragment fragment;

    public MatchPicAnimatorListener(SingleFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ((SingleFeedBinding) this.fragment.getViewBinding()).ivMatchPic.onImageLaidOut();
        View view = ((SingleFeedBinding) this.fragment.getViewBinding()).clMatchPic;
        Intrinsics.checkNotNullExpressionValue(view, "viewBinding.clMatchPic");
        // 4 is View.INVISIBLE. Unlike GONE, it keeps the container's layout space, so the next
        // scale or translate event only needs to make it visible again.
        view.setVisibility(4);
        ((SingleFeedBinding) this.fragment.getViewBinding()).ivMatchPic.setForceRequestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        ((SingleFeedBinding) this.fragment.getViewBinding()).ivMatchPic.onImageLaidOut();
        View view = ((SingleFeedBinding) this.fragment.getViewBinding()).clMatchPic;
        Intrinsics.checkNotNullExpressionValue(view, "viewBinding.clMatchPic");
        // These are the same steps as onAnimationEnd, so a cancelled animation leaves the overlay
        // in the same state as a finished one.
        view.setVisibility(4);
        ((SingleFeedBinding) this.fragment.getViewBinding()).ivMatchPic.setForceRequestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
