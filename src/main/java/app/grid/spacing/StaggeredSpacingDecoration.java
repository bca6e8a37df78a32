/*
 * RecyclerView decoration for a StaggeredGridLayoutManager that splits startEdge, endEdge and the
 * gaps between spans so each span receives the same total offset. On first use it reads
 * orientation and span count from the layout manager and derives each span's share. Each item's
 * offsets then follow from its span index: span 0 starts with startEdge, each later span derives
 * its start from the previous span's stored end offset, and the last span ends with endEdge.
 * Full-span items and items without an adapter position get no offsets.
 */
package app.grid.spacing;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredSpacingDecoration extends RecyclerView.ItemDecoration {
    public int startEdge;
    public int endEdge;
    public int spacing;
    /**
     * Despite its name, this holds the total offset each span receives, not a view width.
     */
    public int itemWidth;

    // end offset stored per span index (vertical orientation)
    public SparseIntArray startOffsets = new SparseIntArray();
    // end offset stored per span index (horizontal orientation)
    public SparseIntArray endOffsets = new SparseIntArray();

    public int orientation = StaggeredGridLayoutManager.VERTICAL;
    /**
     * -1 means orientation and span count have not been read yet; until then no offsets are added.
     */
    public int spanCount = -1;

    /**
     * @param startEdge spacing before the first span
     * @param endEdge spacing after the last span
     * @param spacing spacing between two spans
     */
    public StaggeredSpacingDecoration(int startEdge, int endEdge, int spacing) {
        this.startEdge = startEdge;
        this.endEdge = endEdge;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View v, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, v, parent, state);

        // Read only once; with any other layout manager spanCount stays -1 and every later call
        // returns early.
        if (spanCount == -1 && StaggeredGridLayoutManager.class.isInstance(parent.getLayoutManager())) {
            StaggeredGridLayoutManager slm = (StaggeredGridLayoutManager) parent.getLayoutManager();
            if (slm != null) {
                orientation = slm.getOrientation();
                spanCount = slm.getSpanCount();
                // The cast truncates toward zero. With edges 16 and 16, spacing 8 and two spans,
                // the share is (16 + 16 + 8) / 2 = 20.
                itemWidth = (int) ((startEdge + endEdge + (spanCount - 1) * spacing) * 1.f / spanCount);
            }
        }

        if (spanCount == -1) {
            return;
        }

        int childPosition = parent.getChildAdapterPosition(v);
        if (childPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // This cast relies on the layout manager being staggered, which the spanCount check above
        // ensures.
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) v.getLayoutParams();
        // Full-span items stretch across every span, so they get no per-span split.
        if (lp.isFullSpan()) {
            return;
        }

        int column = lp.getSpanIndex();
        if (orientation == StaggeredGridLayoutManager.HORIZONTAL) {
            if (column == 0) {
                final int holderStartEdge = startEdge;
                // Continuing the example, span 0 gets start 16 and end 20 - 16 = 4.
                final int holderEndEdge = itemWidth - startEdge;
                endOffsets.put(column, holderEndEdge);
                // set item Edge
                outRect.set(outRect.left, holderStartEdge, outRect.right, holderEndEdge);
            }

            // following spans derive their start from the previous span's end offset
            if (column > 0) {
                // Defaults to 0 when the previous span has no stored end yet. In the example, span
                // 1 gets start 8 - 4 = 4 and end 20 - 4 = 16, so the two spans meet with a gap of
                // 4 + 4 = 8.
                int preHolderEnd = endOffsets.get(column - 1, 0);
                final int holderStartMargin = spacing - preHolderEnd;
                final int holderEndMargin =  itemWidth - holderStartMargin;
                endOffsets.put(column, holderEndMargin);
                outRect.set(outRect.left, holderStartMargin, outRect.right, holderEndMargin);
            }

            // With a single span, span 0 is also the last, so it ends up with startEdge before and
            // endEdge after.
            if (column == spanCount - 1) {
                // the last span gets the end edge
                outRect.set(outRect.left, outRect.top, outRect.right, endEdge);
            }
        } else if (orientation == StaggeredGridLayoutManager.VERTICAL) {
            if (column == 0) {
                // With three spans, edges 16 and spacing 8, the share is 48 / 3 = 16: span 0 gets
                // 16 and 0, span 1 gets 8 and 8, span 2 gets 0 and 16.
                final int holderStartEdge = startEdge;
                final int holderEndEdge = itemWidth - startEdge;
                startOffsets.put(column, holderEndEdge);
                // set item Edge
                outRect.set(holderStartEdge, outRect.top, holderEndEdge, outRect.bottom);
            }

            // following spans derive their start from the previous span's end offset
            if (column > 0) {
                // Each span's start depends on the end stored for its left neighbour, so the
                // stored values chain across the row.
                int preHolderStart = startOffsets.get(column - 1, 0);
                final int holderStartMargin = spacing - preHolderStart;
                final int holderEndMargin =  itemWidth - holderStartMargin;
                startOffsets.put(column, holderEndMargin);
                outRect.set(holderStartMargin, outRect.top, holderEndMargin, outRect.bottom);
            }

            // This replaces the computed end with endEdge, which matches the computed value when
            // the division has no remainder.
            if (column == spanCount - 1) {
                // the last span gets the end edge
                outRect.set(outRect.left, outRect.top, endEdge, outRect.bottom);
            }
        }
    }

    /**
     * Only defers to the base implementation, so the decoration draws nothing of its own.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
