/*
 * Handles page changes of the main ViewPager2. Each selection is posted to the pager's queue, and
 * that step hides the old tab fragment, stores the new index as currentTab and shows the new tab
 * fragment. It then posts a further step that lets the main fragment run any lazy navigation. The
 * second post makes that navigation run in a later message than the tab switch.
 */
package app.main;

import androidx.viewpager2.widget.ViewPager2;

import app.ui.binding.MainFragmentBinding;

import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.main.BaseTabFragment;
import com.pelrotia.tietie.main.MainFragment;

import kotlin.jvm.internal.Intrinsics;

public final class MainPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final MainFragment fragment;

    public MainPageChangeListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    public static final void selectPage(final MainFragment mainFragment, final int position) {
        Intrinsics.checkNotNullParameter(mainFragment, "this$0");
        // currentTab must still hold the previous index here; it is overwritten only after the old
        // tab is hidden. If either lookup returns null, that hide or show is skipped.
        BaseTabFragment mainTabFragment = mainFragment.getTabFragment(mainFragment.currentTab);
        if (mainTabFragment != null) {
            mainTabFragment.hide("");
        }
        mainFragment.currentTab = position;
        BaseTabFragment fragmentToGoto = mainFragment.getTabFragment(position);
        if (fragmentToGoto != null) {
            fragmentToGoto.show("");
        }

        MDLog.d("testGoto", Intrinsics.stringPlus("onPageSelected ,lazyGoto  position:", Integer.valueOf(position)));

        MainFragmentBinding mainFragmentBinding = (MainFragmentBinding) mainFragment.getViewBinding();
        mainFragmentBinding.vpMain.post(() -> mainFragment.handleLazyGoto());
    }

    @Override
    public void onPageSelected(final int position) {
        // The switch is deferred with post rather than done inline, so it runs outside the pager's
        // own callback.
        super.onPageSelected(position);
        MainFragmentBinding mainFragmentBinding = (MainFragmentBinding) this.fragment.getViewBinding();
        final MainFragment mainFragment = this.fragment;
        mainFragmentBinding.vpMain.post(new Runnable(){
            public final void run(){
                 MainPageChangeListener.selectPage(mainFragment,position);
            }
        });
    }
}
