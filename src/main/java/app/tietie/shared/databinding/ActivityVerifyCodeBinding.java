/*
 * Holds the views of the activity_verify_code layout, the screen where a sign-in code is typed and
 * sent. inflate builds the layout and passes its root to bind, which looks up the seven children
 * by id and hands them to the private constructor. bind is the only other way in, and it works on
 * any already inflated root of this layout.
 */
package app.tietie.shared.databinding;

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

public final class ActivityVerifyCodeBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llNumber;

  @NonNull
  public final CommonSwitchPanelFrameLayout panelRoot;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvSendCodeText;

  private ActivityVerifyCodeBinding(@NonNull LinearLayout rootView, @NonNull EditText etVerifyCode,
      @NonNull ImageView ivBack, @NonNull LinearLayout llNumber,
      @NonNull CommonSwitchPanelFrameLayout panelRoot, @NonNull TextView tvContinue,
      @NonNull TextView tvSend, @NonNull TextView tvSendCodeText) {
    this.rootView = rootView;
    this.etVerifyCode = etVerifyCode;
    this.ivBack = ivBack;
    this.llNumber = llNumber;
    this.panelRoot = panelRoot;
    this.tvContinue = tvContinue;
    this.tvSend = tvSend;
    this.tvSendCodeText = tvSendCodeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and without attaching it, for a caller that adds the root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_verify_code, parent, false);
    // Added only on request; parent must be non-null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyCodeBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout and each child must match its parameter's type, or a cast
    // throws; the children are passed in the constructor's order.
    return new ActivityVerifyCodeBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.etVerifyCode), rootView.findViewById(R.id.ivBack),
        rootView.findViewById(R.id.llNumber), rootView.findViewById(R.id.panelRoot),
        rootView.findViewById(R.id.tvContinue), rootView.findViewById(R.id.tvSend),
        rootView.findViewById(R.id.tvSendCodeText));
  }
}
