/*
 * Binds the dialog that asks to add a recommended person. inflate builds the layout with no parent
 * and looks up the container, the background, both avatars, the tip and name texts and the add
 * button under the root. It passes them with the root to the constructor, which only stores them,
 * and getRoot returns the FrameLayout root.
 */
package com.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/** The recommended-person request dialog's views (dialog_recommend_request). */
public final class DialogRecommendRequestBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * clRoot and vBg are typed as plain View, so this class does not fix their element types in the
   * layout.
   */
  @NonNull
  public final View clRoot;

  @NonNull
  public final View vBg;

  @NonNull
  public final ImageView ivRecommender;

  @NonNull
  public final ImageView ivRecommendedPerson;

  @NonNull
  public final TextView tvRecommendTips;

  @NonNull
  public final TextView tvRecommendedPerson;

  @NonNull
  public final TextView tvAdd;

  /**
   * The constructor is public and does no lookup of its own, so a caller that already holds the
   * views can build a binding without inflating.
   */
  public DialogRecommendRequestBinding(@NonNull FrameLayout rootView, @NonNull View clRoot,
      @NonNull View vBg, @NonNull ImageView ivRecommender, @NonNull ImageView ivRecommendedPerson,
      @NonNull TextView tvRecommendTips, @NonNull TextView tvRecommendedPerson, @NonNull TextView tvAdd) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.vBg = vBg;
    this.ivRecommender = ivRecommender;
    this.ivRecommendedPerson = ivRecommendedPerson;
    this.tvRecommendTips = tvRecommendTips;
    this.tvRecommendedPerson = tvRecommendedPerson;
    this.tvAdd = tvAdd;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecommendRequestBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.dialog_recommend_request, null, false);
    // The root must be a FrameLayout for the cast, and the lookups follow the order of the
    // constructor's parameters.
    return new DialogRecommendRequestBinding((FrameLayout) root, root.findViewById(R.id.clRoot),
        root.findViewById(R.id.vBg), root.findViewById(R.id.ivRecommender), root.findViewById(R.id.ivRecommendedPerson),
        root.findViewById(R.id.tvRecommendTips), root.findViewById(R.id.tvRecommendedPerson), root.findViewById(R.id.tvAdd));
  }
}
