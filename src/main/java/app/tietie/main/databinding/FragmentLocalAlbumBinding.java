/*
 * Holds the views of the fragment_local_album layout for the local album sheet. inflate builds the
 * layout, adds it to parent only when asked, and passes the root to the constructor. The
 * constructor looks up each child once by id and keeps it in a final field, so later code reads
 * fields instead of searching the tree.
 */
package app.tietie.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/** The camera's recent-photos sheet (fragment_local_album): title, close, photo grid and its empty state. */
public final class FragmentLocalAlbumBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View vBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView rvFeed;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tvEmptyTitle;

  @NonNull
  public final TextView tvEmptyContent;

  @NonNull
  public final TextView btnEmpty;

  /**
   * The root must be the layout's FrameLayout; each child is read from it by its id.
   */
  public FragmentLocalAlbumBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.vBg = rootView.findViewById(R.id.v_bg);
    this.ivClose = rootView.findViewById(R.id.iv_close);
    this.tvTitle = rootView.findViewById(R.id.tv_title);
    this.rvFeed = rootView.findViewById(R.id.rv_feed);
    this.emptyView = rootView.findViewById(R.id.empty_view);
    this.ivEmpty = rootView.findViewById(R.id.iv_empty);
    this.tvEmptyTitle = rootView.findViewById(R.id.tv_empty_title);
    this.tvEmptyContent = rootView.findViewById(R.id.tv_empty_content);
    this.btnEmpty = rootView.findViewById(R.id.btn_empty);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so parent only supplies layout params and the view is
    // added below only on request; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_local_album, parent, false);
    if (attachToParent) parent.addView(root);
    return new FragmentLocalAlbumBinding((FrameLayout) root);
  }
}
