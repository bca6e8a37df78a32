/*
 * RecyclerView decoration that spaces a linear list: the first item gets edgeSpacing on its
 * leading side, every other item gets spacing there, and the last item also gets edgeSpacing on
 * its trailing side. Orientation picks whether left/right or top/bottom are set.
 */
package app.grid.spacing;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int edgeSpacing;
    public final int spacing;
    // 0 = horizontal, 1 = vertical
    public final int orientation;

    public EdgeSpacingDecoration(int spacing, int edgeSpacing, int orientation, int defaultsMask) {
        // bit 4 of the mask selects the default orientation 0
        int resolvedOrientation = (defaultsMask & 4) != 0 ? 0 : orientation;
        // Only the 4 bit of the mask is consulted; spacing and edgeSpacing are always stored as
        // passed.
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
        this.orientation = resolvedOrientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With no adapter the count is 0, so the last-item test below compares the position
        // against -1.
        int itemCount = adapter == null ? 0 : adapter.getItemCount();

        int position = parent.getChildAdapterPosition(view);
        // Horizontal with edgeSpacing 16 and spacing 8 over three items: item 0 gets left 16,
        // items 1 and 2 get left 8. An orientation other than 0 or 1 sets nothing.
        if (position == 0) {
            if (orientation == 0) {
                outRect.left = edgeSpacing;
            } else if (orientation == 1) {
                outRect.top = edgeSpacing;
            }
        } else {
            if (orientation == 0) {
                outRect.left = spacing;
            } else if (orientation == 1) {
                outRect.top = spacing;
            }
        }

        // This check runs independently of the one above, so a single item gets the edge on both
        // sides, e.g. left 16 and right 16.
        if (position == itemCount -1) {
            if (orientation == 0) {
                outRect.right = edgeSpacing;
            } else if (orientation == 1) {
                outRect.bottom = edgeSpacing;
            }
        }
    }
}
