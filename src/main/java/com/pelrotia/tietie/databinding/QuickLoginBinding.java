/*
 * Binds the quick_login layout, whose root is a LinearLayout, to seven typed child fields. Both
 * inflate overloads end in bind. bind resolves every child by id and passes them all to the
 * private constructor, so a binding can also be made for a tree that was inflated elsewhere.
 */
package com.pelrotia.tietie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

public final class QuickLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAgreePrivacy;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvAuthDes;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPhoneNumberLogin;

  @NonNull
  public final TextView tvPrivacyAgreement;

  private QuickLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAgreePrivacy, @NonNull ImageView ivBack, @NonNull TextView tvAuthDes, @NonNull TextView tvLogin, @NonNull TextView tvNumber, @NonNull TextView tvPhoneNumberLogin, @NonNull TextView tvPrivacyAgreement) {
    this.rootView = rootView;
    this.ivAgreePrivacy = ivAgreePrivacy;
    this.ivBack = ivBack;
    this.tvAuthDes = tvAuthDes;
    this.tvLogin = tvLogin;
    this.tvNumber = tvNumber;
    this.tvPhoneNumberLogin = tvPhoneNumberLogin;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given LayoutParams by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build the root's LayoutParams
    // from the parent's type without adding it; the add, if asked for, happens just below.
    View root = inflater.inflate(R.layout.quick_login, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickLoginBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the layout's root is not a LinearLayout; each child is also
    // cast to its parameter's type.
    return new QuickLoginBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.ivAgreePrivacy),
        rootView.findViewById(R.id.ivBack),
        rootView.findViewById(R.id.tvAuthDes),
        rootView.findViewById(R.id.tvLogin),
        rootView.findViewById(R.id.tvNumber),
        rootView.findViewById(R.id.tvPhoneNumberLogin),
        rootView.findViewById(R.id.tvPrivacyAgreement));
  }
}
