/*
 * Inflates the magic grid page and keeps final references to its RecyclerView and the two button
 * rows with their labels. inflate is the factory. It inflates fragment_magic_grid detached, casts
 * the root to RelativeLayout and resolves the five children by ID. The type of each findViewById
 * result is inferred from the matching constructor parameter.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/** The magic prop grid page (fragment_magic_grid): the grid and its learn / choose-friend buttons. */
public final class MagicGridBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final LinearLayout llLearn;

  @NonNull
  public final TextView tvLearn;

  @NonNull
  public final LinearLayout llChooseFriend;

  @NonNull
  public final TextView tvChooseFriend;

  public MagicGridBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rv, @NonNull LinearLayout llLearn,
      @NonNull TextView tvLearn, @NonNull LinearLayout llChooseFriend, @NonNull TextView tvChooseFriend) {
    this.rootView = rootView;
    this.rv = rv;
    this.llLearn = llLearn;
    this.tvLearn = tvLearn;
    this.llChooseFriend = llChooseFriend;
    this.tvChooseFriend = tvChooseFriend;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MagicGridBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not applied and no parent is touched,
    // so the page's size is set by whatever container the caller adds getRoot() to.
    View root = inflater.inflate(R.layout.fragment_magic_grid, null, false);
    return new MagicGridBinding((RelativeLayout) root, root.findViewById(R.id.rv), root.findViewById(R.id.llLearn),
        root.findViewById(R.id.tvLearn), root.findViewById(R.id.llChooseFriend), root.findViewById(R.id.tvChooseFriend));
  }
}
