/*
 * Binds the layout of the like and comment screens. inflate builds it unattached, looks up the
 * flRoot container under the root, and passes both to the constructor, which only stores them.
 */
package com.app.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/** The like and comment list screens (activity_like_and_comment): one container for their page. */
public final class ActivityLikeAndCommentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  public ActivityLikeAndCommentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot) {
    this.rootView = rootView;
    this.flRoot = flRoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLikeAndCommentBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_like_and_comment, null, false);
    // The root cast needs the layout's top element to be a FrameLayout, and flRoot is searched
    // only under that root.
    return new ActivityLikeAndCommentBinding((FrameLayout) root, root.findViewById(R.id.flRoot));
  }
}
