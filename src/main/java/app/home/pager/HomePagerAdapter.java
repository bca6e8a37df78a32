/*
 * Backs the home ViewPager2 with the fragment's own pages list. It returns the stored fragment
 * instance for each position and reports the list size as the count. That list must not change
 * size without notifying the adapter.
 */
package app.home.pager;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pelrotia.tietie.main.home.HomeFragment;

public final class HomePagerAdapter extends FragmentStateAdapter {

    public final HomeFragment fragment;

    public HomePagerAdapter(HomeFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }


    @Override
    public Fragment createFragment(int position) {
        return fragment.pages.get(position);
    }

    @Override
    public int getItemCount() {
        return fragment.pages.size();
    }
}
