/*
 * Binds one comment row. bind casts the root to LinearLayout, finds the name, comment and avatar
 * by id, and passes them to the constructor. The constructor can also be called directly with
 * views found elsewhere.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/** One comment row: the commenter's avatar and name, and the comment. */
public final class CommentItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final ImageView ivAvatar;

  public CommentItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName,
      @NonNull TextView tvComment, @NonNull ImageView ivAvatar) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvComment = tvComment;
    this.ivAvatar = ivAvatar;
  }

  @NonNull
  public static CommentItemBinding bind(@NonNull View root) {
    // tvName and tvComment are both TextViews, so their order here must match the constructor's.
    return new CommentItemBinding((LinearLayout) root, root.findViewById(R.id.tvName),
        root.findViewById(R.id.tvComment), root.findViewById(R.id.ivAvatar));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
