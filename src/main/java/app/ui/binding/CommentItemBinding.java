package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/** One comment row: the commenter's name and the comment. */
public final class CommentItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvComment;

  public CommentItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName,
      @NonNull TextView tvComment) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvComment = tvComment;
  }

  @NonNull
  public static CommentItemBinding bind(@NonNull View root) {
    return new CommentItemBinding((LinearLayout) root, root.findViewById(R.id.tvName),
        root.findViewById(R.id.tvComment));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
