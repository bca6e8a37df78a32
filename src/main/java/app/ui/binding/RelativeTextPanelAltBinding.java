/*
 * Holds a RelativeLayout root, four divider Views, an inner RelativeLayout and four TextViews. It
 * has the same fields and order as RelativeTextPanelBinding, but the two are unrelated types and
 * one cannot stand in for the other.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RelativeTextPanelAltBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final View divider4;

  /**
   * Parameter order is three dividers, then container, then four texts, then divider4. The class
   * does no lookups, so that order alone decides which view lands in each field.
   */
  public RelativeTextPanelAltBinding(@NonNull RelativeLayout rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull RelativeLayout container,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull TextView text4, @NonNull View divider4) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.container = container;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.divider4 = divider4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
