/*
 * Inflates fragment_share_gif and keeps its LinearLayout root plus the ivImg image and tvShare
 * text found under it; callers read the public fields after inflate returns.
 */
package app.ui.binding;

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

/**
 * Holds the views of the GIF share sheet: the preview image and the share button.
 */
public final class ShareGifBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvShare;

  public ShareGifBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImg,
      @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so layout params come from the parent; the view is added below only when
    // asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_share_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each child is looked up by id in the inflated root, and an id absent from the layout yields
    // null.
    return new ShareGifBinding((LinearLayout) root, root.findViewById(R.id.ivImg),
        root.findViewById(R.id.tvShare));
  }
}
