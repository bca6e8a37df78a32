/*
 * Binds the send-request dialog's layout to typed fields: inflate builds the view tree and looks
 * up the avatar image and the name and request texts by id, and the constructor stores them.
 * getRoot hands back the LinearLayout root for the dialog to show.
 */
package app.shared.core.databinding;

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

/** The send-request dialog's views (fragment_send_request_dialog). */
public final class FragmentSendRequestDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRequest;

  public FragmentSendRequestDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull TextView tvName, @NonNull TextView tvRequest) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvRequest = tvRequest;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendRequestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still uses the parent for layout params but does not add
    // the view; it is added by hand below only when asked, so parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.fragment_send_request_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is cast to LinearLayout, so the layout's top view must be one; each id is looked up
    // under that root only.
    return new FragmentSendRequestDialogBinding((LinearLayout) root, root.findViewById(R.id.ivAvatar),
        root.findViewById(R.id.tvName), root.findViewById(R.id.tvRequest));
  }
}
