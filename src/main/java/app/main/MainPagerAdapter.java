/*
 * Feeds the main ViewPager2 from the fragment's tabFragments list. The page count is the list
 * size, and each position returns the fragment already stored there rather than a new one.
 */
package app.main;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pelrotia.tietie.main.MainFragment;

public final class MainPagerAdapter extends FragmentStateAdapter {

    public final MainFragment fragment;

    public MainPagerAdapter(MainFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }


    @Override
    public Fragment createFragment(int position) {
        // The position must lie within the list. The same stored instance is returned each time a
        // position is requested.
        return this.fragment.tabFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return this.fragment.tabFragments.size();
    }
}
