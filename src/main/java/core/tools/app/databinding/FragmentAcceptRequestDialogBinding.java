/*
 * Holds typed references to the views of the accept-request dialog layout, each looked up once by
 * id under its FrameLayout root. inflate inflates the layout with no parent, casts the root, and
 * fills every field through the constructor. The constructor and rootView are public, so a binding
 * can also be built from views the caller already holds, with no lookup.
 */
package core.tools.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/** The accept-request dialog's views (fragment_accept_request_dialog). */
public final class FragmentAcceptRequestDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCancel;

  /**
   * No checks are made here; each argument is stored exactly as given.
   */
  public FragmentAcceptRequestDialogBinding(@NonNull FrameLayout rootView, @NonNull View emptyView,
      @NonNull LinearLayout content, @NonNull ImageView ivAvatar, @NonNull TextView tvName,
      @NonNull TextView tvDesc, @NonNull TextView tvConfirm, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.content = content;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvDesc = tvDesc;
    this.tvConfirm = tvConfirm;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAcceptRequestDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is not attached to any parent, so the caller places getRoot() itself.
    View root = inflater.inflate(R.layout.fragment_accept_request_dialog, null, false);
    // The cast requires the layout's root to be a FrameLayout, or it throws a ClassCastException.
    return new FragmentAcceptRequestDialogBinding((FrameLayout) root, root.findViewById(R.id.emptyView),
        root.findViewById(R.id.content), root.findViewById(R.id.ivAvatar), root.findViewById(R.id.tvName),
        root.findViewById(R.id.tvDesc), root.findViewById(R.id.tvConfirm), root.findViewById(R.id.tvCancel));
  }
}
