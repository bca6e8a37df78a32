/*
 * Item decoration that gives every parent setting row a fixed bottom gap of 30 units, converted to
 * pixels by UIUtils.getPixels, and leaves the other edges of outRect untouched.
 */
package app.setting.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.mediasdk.utils.UIUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ParentSettingSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");

        Intrinsics.checkNotNullParameter(view, "view");

        Intrinsics.checkNotNullParameter(parent, "parent");

        Intrinsics.checkNotNullParameter(state, "state");

        // The same offset applies to every item, the last one included, so the list also ends with
        // this gap.
        outRect.bottom = UIUtils.getPixels(30.0F);

    }
}
