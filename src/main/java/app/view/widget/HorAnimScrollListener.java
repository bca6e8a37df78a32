/*
 * Keeps a horizontal list's item animation in step with scrolling. Each scroll delta calls
 * updateItemScale on the owning view, and when scrolling stops the view is asked to snap to centre
 * later.
 */
package app.view.widget;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.tietie.view.HorAnimRecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class HorAnimScrollListener extends RecyclerView.OnScrollListener {
    public final HorAnimRecyclerView view;

    public HorAnimScrollListener(HorAnimRecyclerView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrollStateChanged(recyclerView, newState);
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so snapping waits until a drag or fling has
        // fully stopped.
        if (newState == 0) {
            HorAnimRecyclerView.snapToCenterLater(this.view);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrolled(recyclerView, dx, dy);
        // Runs on every scroll callback, including small deltas, so the scaling follows the list
        // frame by frame.
        HorAnimRecyclerView.updateItemScale(this.view);
    }
}
