/*
 * Holds the two views of the friend list layout, looked up once from the inflated root, so a
 * screen reaches the back button and the list without searching again; inflate builds the root and
 * the constructor does the lookups.
 */
package lib.main.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

public final class FriendListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvList;

  public FriendListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.ivBack = rootView.findViewById(R.id.iv_back);
    this.rvList = rootView.findViewById(R.id.rv_list);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the layout are not applied, and the cast needs
    // the layout's root to be a LinearLayout.
    return new FriendListBinding((LinearLayout) inflater.inflate(R.layout.friend_list, null, false));
  }
}
