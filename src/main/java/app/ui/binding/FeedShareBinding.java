/*
 * Inflates the feed share dialog and keeps direct references to its title, two share rows with
 * their dividers and cancel text, so callers can fill them without repeated lookups. The static
 * inflate method is the entry point. It builds the view tree, adds it to a parent if asked, then
 * resolves each child by ID once and hands all seven views to the constructor. The fields then
 * stay fixed for the binding's life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.common.share.view.ShareListView;

/**
 * Holds the views of the feed share sheet: its title, the share row and the secondary row, each
 * with its divider, and the cancel button.
 */
public final class FeedShareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvShareTitle;

  @NonNull
  public final ShareListView rvShare;

  @NonNull
  public final View vShareLine;

  @NonNull
  public final ShareListView rvSub;

  @NonNull
  public final View vSubLine;

  @NonNull
  public final TextView tvCancel;

  public FeedShareBinding(@NonNull LinearLayout rootView, @NonNull TextView tvShareTitle,
      @NonNull ShareListView rvShare, @NonNull View vShareLine, @NonNull ShareListView rvSub,
      @NonNull View vSubLine, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.tvShareTitle = tvShareTitle;
    this.rvShare = rvShare;
    this.vShareLine = vShareLine;
    this.rvSub = rvSub;
    this.vSubLine = vSubLine;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added by hand, so the returned view is always the
    // layout's own LinearLayout, which the cast relies on. With attach set to true the inflater
    // would return the parent instead. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.dialog_feed_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FeedShareBinding((LinearLayout) root, root.findViewById(R.id.tvShareTitle),
        root.findViewById(R.id.rvShare), root.findViewById(R.id.vShareLine),
        root.findViewById(R.id.rvSub), root.findViewById(R.id.vSubLine),
        root.findViewById(R.id.tvCancel));
  }
}
