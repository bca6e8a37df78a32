/*
 * Holds the pick-friends sheet's views, looked up once by id from a FrameLayout root. Inflate
 * builds the layout against an optional parent and adds it there only when asked.
 */
package core.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/** The pick-friends sheet for a new memory (fragment_select_friend): dim background, list, empty text, confirm. */
public final class FragmentSelectFriendBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View vBg;

  @NonNull
  public final LinearLayout clRoot;

  @NonNull
  public final RecyclerView rvFriend;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final TextView tvConfirm;

  /**
   * The fields are filled in declaration order from the given root. A missing id leaves that field
   * null even though it is marked NonNull.
   */
  public FragmentSelectFriendBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.vBg = rootView.findViewById(R.id.v_bg);
    this.clRoot = rootView.findViewById(R.id.cl_root);
    this.rvFriend = rootView.findViewById(R.id.rv_friend);
    this.llEmpty = rootView.findViewById(R.id.ll_empty);
    this.tvConfirm = rootView.findViewById(R.id.tv_confirm);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching is done by hand on the next
    // line.
    View root = inflater.inflate(R.layout.fragment_select_friend, parent, false);
    // parent may be null, but attachToParent true requires a non-null parent or addView fails.
    if (attachToParent) parent.addView(root);
    // The layout's root must be a FrameLayout for this cast.
    return new FragmentSelectFriendBinding((FrameLayout) root);
  }
}
