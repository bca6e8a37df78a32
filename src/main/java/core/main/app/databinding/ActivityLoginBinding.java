/*
 * Gives typed access to the views of the activity_login layout. The private constructor is reached
 * only through bind, which casts the given root and looks up each child by id. Both inflate
 * overloads inflate the layout and then delegate to bind, so every instance is built the same way.
 * Callers read the public fields instead of calling findViewById themselves.
 */
package core.main.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dreamtobe.kpswitch.widget.CommonSwitchPanelFrameLayout;

import com.pelrotia.tietie.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * This is the layout's root, and it is read only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final ImageView ivAgreePrivacy;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llNumber;

  @NonNull
  public final CommonSwitchPanelFrameLayout panelRoot;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvPrivacyAgreement;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText etPhoneNumber,
      @NonNull ImageView ivAgreePrivacy, @NonNull ImageView ivBack, @NonNull LinearLayout llNumber,
      @NonNull CommonSwitchPanelFrameLayout panelRoot, @NonNull TextView tvContinue,
      @NonNull TextView tvPrivacyAgreement) {
    this.rootView = rootView;
    this.etPhoneNumber = etPhoneNumber;
    this.ivAgreePrivacy = ivAgreePrivacy;
    this.ivBack = ivBack;
    this.llNumber = llNumber;
    this.panelRoot = panelRoot;
    this.tvContinue = tvContinue;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so the call returns the layout's own
    // root rather than the parent. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or this cast throws a ClassCastException.
    return new ActivityLoginBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.etPhoneNumber), rootView.findViewById(R.id.ivAgreePrivacy),
        rootView.findViewById(R.id.ivBack), rootView.findViewById(R.id.llNumber),
        rootView.findViewById(R.id.panelRoot), rootView.findViewById(R.id.tvContinue),
        rootView.findViewById(R.id.tvPrivacyAgreement));
  }
}
