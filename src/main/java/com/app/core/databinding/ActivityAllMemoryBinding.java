/*
 * Holds the views of the all-memories page. inflate builds the layout with no parent and leaves it
 * unattached, and the constructor finds the back button, refresh layout, memory list and empty
 * text under the root. getRoot returns that root, which the caller must show itself.
 */
package com.app.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** The all-memories page (activity_all_memory): back button, the memory list and its empty text. */
public final class ActivityAllMemoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMemories;

  @NonNull
  public final TextView emptyView;

  /**
   * Each view is found under this root, so every field belongs to one view tree.
   */
  public ActivityAllMemoryBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.ivBack = rootView.findViewById(R.id.iv_back);
    this.refreshLayout = rootView.findViewById(R.id.refresh_layout);
    this.rvMemories = rootView.findViewById(R.id.rv_memories);
    this.emptyView = rootView.findViewById(R.id.empty_view);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllMemoryBinding inflate(@NonNull LayoutInflater inflater) {
    // The cast needs the top element of activity_all_memory to be a LinearLayout.
    return new ActivityAllMemoryBinding((LinearLayout) inflater.inflate(R.layout.activity_all_memory, null, false));
  }
}
