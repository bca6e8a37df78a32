/*
 * Click handler for the tab at index 0. It first requires the home view model, then acts only
 * while that model's refreshing value is true. In that case it switches the pager to page 0
 * without animation, unless page 0 is already current.
 */
package app.main;

import android.view.View;

import app.ui.binding.MainFragmentBinding;
import app.home.pager.HomeViewModel;

import com.pelrotia.tietie.main.MainFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MainTabZeroClick extends Lambda<Unit> implements Function1<View, Unit> {
  public final MainFragment fragment;
  @Override
  public Unit invoke(View o) {
    Intrinsics.checkNotNullParameter((View) o, "it");
    HomeViewModel homeViewModel = this.fragment.homeViewModel;
    // homeViewModel is a late-initialized property; reading it before it is assigned throws
    // UninitializedPropertyAccessException.
    if (homeViewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("homeViewModel");
      throw null;
    }
        // A null or false refreshing value returns at once and changes nothing.
        if (!Intrinsics.areEqual(homeViewModel.refreshing.getValue(),Boolean.TRUE)) {
          return Unit.INSTANCE;
        }

           this.fragment.getTabFragment(0);

        // setCurrentItem with smooth scrolling off jumps straight to the page.
        // MainPageChangeListener then updates currentTab through onPageSelected.
        if (this.fragment.currentTab == 0) {
          this.fragment.getTabFragment(0);

        }else {
          ((MainFragmentBinding) this.fragment.getViewBinding()).vpMain.setCurrentItem(0, false);

        }

    return Unit.INSTANCE;
  }

  public MainTabZeroClick(MainFragment mainFragment) {
    super(1);
    this.fragment = mainFragment;
  }
}
