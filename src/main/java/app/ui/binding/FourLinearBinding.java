/*
 * Inflates fragment_create_group with no parent and keeps its LinearLayout root plus three
 * LinearLayouts found by id. getRoot returns that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

public final class FourLinearBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final LinearLayout row3;

  public FourLinearBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout row1,
      @NonNull LinearLayout row2, @NonNull LinearLayout row3) {
    this.rootView = rootView;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** fragment_create_group: the popup, then its create-group and add-friend rows. */
  @NonNull
  public static FourLinearBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root's layout_ attributes, so its size comes
    // from whatever container the caller adds it to. The three lookups are not null-checked, so a
    // missing id leaves its row null.
    LinearLayout root = (LinearLayout) inflater.inflate(R.layout.fragment_create_group, null, false);
    return new FourLinearBinding(root, root.findViewById(R.id.ll_pop_window), root.findViewById(R.id.ll_create_group),
        root.findViewById(R.id.ll_add_friend));
  }
}
