/*
 * Inflates fragment_special_prop_common with no parent and exposes its card, icon, title,
 * description, text button and close icon as final fields. It has the same shape as the
 * current-effect binding, except that the action is a single TextView rather than a LinearLayout
 * row. inflate resolves all six children by ID in one pass, and the caller adds getRoot() wherever
 * the panel is shown.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/**
 * The views of fragment_special_prop_common.xml that the special prop panel looks up.
 */
public final class FragmentSpecialPropCommonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final ImageView ivClose;

  public FragmentSpecialPropCommonBinding(@NonNull FrameLayout root, @NonNull ConstraintLayout clRoot, @NonNull ImageView ivIcon, @NonNull TextView tvTitle, @NonNull TextView tvDes, @NonNull TextView tvBtn, @NonNull ImageView ivClose) {
    this.root = root;
    this.clRoot = clRoot;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvDes = tvDes;
    this.tvBtn = tvBtn;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSpecialPropCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // The explicit casts tie this binding to the view classes in the XML. If a tag changes to an
    // unrelated class, inflate fails here, not later when a field is used.
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.fragment_special_prop_common, null, false);
    return new FragmentSpecialPropCommonBinding(root,
        (ConstraintLayout) root.findViewById(R.id.clRoot),
        (ImageView) root.findViewById(R.id.ivIcon),
        (TextView) root.findViewById(R.id.tvTitle),
        (TextView) root.findViewById(R.id.tvDes),
        (TextView) root.findViewById(R.id.tvBtn),
        (ImageView) root.findViewById(R.id.ivClose));
  }
}
