/*
 * Binds the register_success layout: a LinearLayout root, the back image, three LinearLayout rows
 * and two text buttons. Either inflate overload inflates, optionally attaches, then calls bind.
 * bind finds each child by id and hands them to the private constructor, so the fields stay fixed
 * for the life of the binding.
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

public final class RegisterSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llCopy;

  @NonNull
  public final LinearLayout llQq;

  @NonNull
  public final LinearLayout llWechat;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvContinue;

  private RegisterSuccessBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull LinearLayout llCopy, @NonNull LinearLayout llQq, @NonNull LinearLayout llWechat, @NonNull TextView tvApply, @NonNull TextView tvContinue) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llCopy = llCopy;
    this.llQq = llQq;
    this.llWechat = llWechat;
    this.tvApply = tvApply;
    this.tvContinue = tvContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Built without a parent, so the root is neither attached nor given container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's LayoutParams here; attaching happens below, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.register_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterSuccessBinding bind(@NonNull View rootView) {
    // The generic result of each findViewById is cast to the constructor's parameter type, so a
    // layout that changes a view's type fails here with ClassCastException.
    return new RegisterSuccessBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.ivBack),
        rootView.findViewById(R.id.llCopy),
        rootView.findViewById(R.id.llQq),
        rootView.findViewById(R.id.llWechat),
        rootView.findViewById(R.id.tvApply),
        rootView.findViewById(R.id.tvContinue));
  }
}
