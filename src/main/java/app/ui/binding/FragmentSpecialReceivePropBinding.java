/*
 * Inflates fragment_special_receive_prop with no parent and exposes the received-prop card. This
 * covers an icon, content and description texts, a text button, a close icon and an SVGA animation
 * view. inflate resolves the seven children by ID straight after inflating and passes them to the
 * constructor, so every field points into the same detached tree that getRoot() returns. The
 * caller must add that root to a container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/**
 * The views of fragment_special_receive_prop.xml that the special prop panel looks up.
 */
public final class FragmentSpecialReceivePropBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MomoSVGAImageView ivSvg;

  public FragmentSpecialReceivePropBinding(@NonNull FrameLayout root, @NonNull ConstraintLayout clRoot, @NonNull ImageView ivIcon, @NonNull TextView tvContent, @NonNull TextView tvDes, @NonNull TextView tvBtn, @NonNull ImageView ivClose, @NonNull MomoSVGAImageView ivSvg) {
    this.root = root;
    this.clRoot = clRoot;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
    this.tvDes = tvDes;
    this.tvBtn = tvBtn;
    this.ivClose = ivClose;
    this.ivSvg = ivSvg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSpecialReceivePropBinding inflate(@NonNull LayoutInflater inflater) {
    // The ivSvg result is cast to the SVGA image view class, so the layout must declare that class
    // or a subclass for this ID. Otherwise inflate throws ClassCastException.
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.fragment_special_receive_prop, null, false);
    return new FragmentSpecialReceivePropBinding(root,
        (ConstraintLayout) root.findViewById(R.id.clRoot),
        (ImageView) root.findViewById(R.id.ivIcon),
        (TextView) root.findViewById(R.id.tvContent),
        (TextView) root.findViewById(R.id.tvDes),
        (TextView) root.findViewById(R.id.tvBtn),
        (ImageView) root.findViewById(R.id.ivClose),
        (MomoSVGAImageView) root.findViewById(R.id.ivSvg));
  }
}
