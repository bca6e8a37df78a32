/*
 * Feeds the guide video pager: each page position builds a fresh GuideVideoFragment from the item
 * at that index of the items list, and the page count is that list's size.
 */
package app.guide.node.item;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pelrotia.tietie.guide.node.itemmodel.GuideVideoFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GuideVideoAdapter extends FragmentStateAdapter {
    /**
     * Callers fill this list and the adapter only reads it, so a position past its end makes
     * List.get in createFragment throw.
     */
    public final List<GuideVideoFragment.GuideVideoData> items = new ArrayList();

    public GuideVideoAdapter(Fragment fragment) {
        super(fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
    }

    @Override
    public Fragment createFragment(int position) {
        GuideVideoFragment.GuideVideoData guideVideoData = this.items.get(position);
        Intrinsics.checkNotNullParameter(guideVideoData, "data");
        return new GuideVideoFragment(guideVideoData);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
