/*
 * Gives every RecyclerView item a right-hand gap and leaves the other three offsets as
 * RecyclerView passes them in.
 */
package album.single.feed.listener;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.mediasdk.utils.UIUtils;

import kotlin.jvm.internal.Intrinsics;

public final class FeedItemSpacing extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // The gap is 10 converted by UIUtils.getPixels and is recomputed on each layout pass. No
        // item, including the last, is skipped.
        rect.right = UIUtils.getPixels(10.0f);
    }
}
