/*
 * Ties an auto-scrolling list's visibility to its scroll animator. When the animation starts, the
 * list jumps to the top and is shown. A cancel hides it and drops the view's animator reference,
 * and each repeat sets two scroll fields to -100.
 */
package app.view.widget;

import android.animation.Animator;
import android.view.View;

import com.pelrotia.tietie.view.AutoScrollRecyclerView;

public final class AutoScrollAnimatorListener implements Animator.AnimatorListener {
    public final AutoScrollRecyclerView view;

    public AutoScrollAnimatorListener(AutoScrollRecyclerView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        this.view.setVisibility(View.INVISIBLE);
        this.view.scrollAnimator = null;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        final AutoScrollRecyclerView recycler = this.view;
        recycler.pendingOffset = -100;
        recycler.autoScrollStep = -100;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Jumping to position 0 before the view becomes visible means it first appears at the top,
        // not at an earlier offset.
        this.view.scrollToPosition(0);
        this.view.setVisibility(View.VISIBLE);
    }
}
