/*
 * Binds activity_set_user_info: the LinearLayout root, the name EditText, the head image and the
 * RelativeLayout button area. Both inflate overloads inflate the layout and then go through bind.
 * bind looks up the three children and calls the private constructor.
 */
package com.pelrotia.tietie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

public final class SetUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final RelativeLayout rlBtn;

  private SetUserInfoBinding(@NonNull LinearLayout rootView, @NonNull EditText etName,
      @NonNull ImageView ivHead, @NonNull RelativeLayout rlBtn) {
    this.rootView = rootView;
    this.etName = etName;
    this.ivHead = ivHead;
    this.rlBtn = rlBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_set_user_info, parent, false);
    // attachToParent true needs a non-null parent. The view was inflated unattached, so this is
    // the only place it is added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetUserInfoBinding bind(@NonNull View rootView) {
    // Root and children are cast to their declared types, so a type change in the layout throws
    // ClassCastException while binding.
    return new SetUserInfoBinding((LinearLayout) rootView, rootView.findViewById(R.id.etName),
        rootView.findViewById(R.id.ivHead), rootView.findViewById(R.id.rlBtn));
  }
}
