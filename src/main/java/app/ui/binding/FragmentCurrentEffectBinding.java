/*
 * Inflates fragment_current_effect as a detached tree and exposes its card, icon, title,
 * description, button row and close icon as final fields. inflate is the only factory. It inflates
 * with no parent, casts the root to FrameLayout and resolves the six children by ID before calling
 * the constructor. The caller must add getRoot() to a container itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/**
 * The views of fragment_current_effect.xml that the special prop panel looks up.
 */
public final class FragmentCurrentEffectBinding implements ViewBinding {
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
  public final LinearLayout llBtn;

  @NonNull
  public final ImageView ivClose;

  public FragmentCurrentEffectBinding(@NonNull FrameLayout root, @NonNull ConstraintLayout clRoot, @NonNull ImageView ivIcon, @NonNull TextView tvTitle, @NonNull TextView tvDes, @NonNull LinearLayout llBtn, @NonNull ImageView ivClose) {
    this.root = root;
    this.clRoot = clRoot;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvDes = tvDes;
    this.llBtn = llBtn;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentCurrentEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout_ attributes on the XML root are not turned into layout params,
    // so the container the caller adds this root to decides its size.
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.fragment_current_effect, null, false);
    return new FragmentCurrentEffectBinding(root,
        (ConstraintLayout) root.findViewById(R.id.clRoot),
        (ImageView) root.findViewById(R.id.ivIcon),
        (TextView) root.findViewById(R.id.tvTitle),
        (TextView) root.findViewById(R.id.tvDes),
        (LinearLayout) root.findViewById(R.id.llBtn),
        (ImageView) root.findViewById(R.id.ivClose));
  }
}
