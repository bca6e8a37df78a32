/*
 * Wraps the inflated layout_grid_memory row, whose root LinearLayout is both rootView and
 * emptyLayout, and resolves the title, subtitle and memory list by id once. FeedAdapter creates it
 * through FeedAdapterCallback and keeps it as its single header view.
 */
package app.core.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/** The mini feed grid's memory row (layout_grid_memory): its "all memories" link, subtitle and memories. */
public final class LayoutGridMemoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final TextView emptySubtitle;

  @NonNull
  public final RecyclerView rvMemory;

  public LayoutGridMemoryBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.emptyLayout = rootView;
    this.emptyTitle = rootView.findViewById(R.id.empty_title);
    this.emptySubtitle = rootView.findViewById(R.id.empty_subtitle);
    this.rvMemory = rootView.findViewById(R.id.rv_memory);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGridMemoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // Always inflates unattached, with the parent only supplying layout params;
    // FeedAdapterCallback passes null, so the root has no parent params until a RecyclerView adds
    // it.
    return new LayoutGridMemoryBinding((LinearLayout) inflater.inflate(R.layout.layout_grid_memory, parent, false));
  }
}
