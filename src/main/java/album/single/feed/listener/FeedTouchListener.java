/*
 * Forwards every touch on its view to the fragment's static onGestureTouch and returns true.
 * Returning true makes the view claim the whole gesture, so the later events of that gesture keep
 * arriving here.
 */
package album.single.feed.listener;

import android.view.MotionEvent;
import android.view.View;

import com.pelrotia.tietie.album.single.feed.SingleFeedFragment;

public final class FeedTouchListener implements View.OnTouchListener {

    public final SingleFeedFragment fragment;

    public FeedTouchListener(SingleFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        SingleFeedFragment.onGestureTouch(this.fragment, view, event);
        return true;
    }
}
