/*
 * Starts the avatar strip's auto-scroll when run, so the start can be posted or delayed through
 * any Runnable-based scheduler.
 */
package app.view.widget;

import com.pelrotia.tietie.view.ScrollAvatarView;

public final class ScrollAvatarRunnable implements Runnable {

    public final ScrollAvatarView view;

    public ScrollAvatarRunnable(ScrollAvatarView view) {
        this.view = view;
    }

    @Override
    public void run() {
        ScrollAvatarView.startAutoScroll(this.view);
    }
}
