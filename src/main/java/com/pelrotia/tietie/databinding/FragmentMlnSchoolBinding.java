/*
 * Binds fragment_mln_school, which exposes one child, the lua_content frame. inflate creates the
 * tree and adds it to a parent if asked, and the private constructor finds that frame. getRoot()
 * returns the FrameLayout root.
 */
package com.pelrotia.tietie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/** The school feed page (fragment_mln_school): the frame its Lua page goes in. */
public final class FragmentMlnSchoolBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final FrameLayout luaContent;

  private FragmentMlnSchoolBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.luaContent = rootView.findViewById(R.id.lua_content);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMlnSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the FrameLayout root that the cast below expects.
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mln_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentMlnSchoolBinding((FrameLayout) root);
  }
}
