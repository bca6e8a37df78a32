/*
 * Rotates the avatar strip when its scroll animation ends. It removes the first child and appends
 * a new avatar built from the view's cursor date. It then resets the scroll offset, re-spaces the
 * children and schedules the next scroll. The start, cancel and repeat callbacks are empty.
 */
package app.view.widget;

import android.animation.Animator;
import android.view.ViewGroup;

import com.pelrotia.tietie.view.ScrollAvatarView;

public final class ScrollAvatarAnimatorListener implements Animator.AnimatorListener {
    public final ScrollAvatarView view;

    public ScrollAvatarAnimatorListener(ScrollAvatarView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.view.removeViewAt(0);
        // The index is the child count after the removal, so the new avatar goes at the end.
        this.view.addAvatar(this.view.getChildCount(), ScrollAvatarView.cursorDateOf(this.view));
        this.view.scrollTo(0, 0);
        int childCount = this.view.getChildCount();
        if (childCount > 0) {
            int i = 0;
            do {
                int nextIndex = i + 1;
                ViewGroup.LayoutParams layoutParams = this.view.getChildAt(i).getLayoutParams();
                if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                    layoutParams = null;
                }
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                if (marginLayoutParams != null) {
                    // Each child's right margin is avatarSpacing times its index; with spacing 20,
                    // children 0, 1 and 2 get 0, 20 and 40. Children without margin params are
                    // skipped.
                    marginLayoutParams.rightMargin = this.view.avatarSpacing * i;
                }
                i = nextIndex;
            } while (i < childCount);
        }
        // Called only after the children are re-spaced, so the next scroll starts from the new
        // arrangement.
        this.view.scheduleScroll();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
