/*
 * Binds the register-share guide layout. inflate creates the view tree, looks up each child by id
 * and passes them all to the private constructor, which only stores them. Callers can get the
 * binding only through inflate, and they use getRoot() as the screen content.
 */
package com.pelrotia.tietie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/** The register-share guide (activity_share_code): title picture, share list, continue button. */
public final class ActivityShareCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout clContainer;

  @NonNull
  public final ImageView ivShareTitle;

  @NonNull
  public final RecyclerView rvShareList;

  @NonNull
  public final TextView tvContinue;

  /**
   * Private, so the binding can only come from inflate. It does no lookups itself and keeps
   * exactly the views it is given.
   */
  private ActivityShareCodeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout clContainer,
      @NonNull ImageView ivShareTitle, @NonNull RecyclerView rvShareList, @NonNull TextView tvContinue) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.ivShareTitle = ivShareTitle;
    this.rvShareList = rvShareList;
    this.tvContinue = tvContinue;
  }

  /**
   * Returns FrameLayout rather than View, a covariant return that ViewBinding allows, so callers
   * need no cast to reach FrameLayout methods.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not built during inflation. The lookups
    // below run on the fresh tree before it is attached anywhere, and the cast needs a FrameLayout
    // root element.
    View root = inflater.inflate(R.layout.activity_share_code, null, false);
    return new ActivityShareCodeBinding((FrameLayout) root, root.findViewById(R.id.clContainer),
        root.findViewById(R.id.ivShareTitle), root.findViewById(R.id.rvShareList), root.findViewById(R.id.tvContinue));
  }
}
