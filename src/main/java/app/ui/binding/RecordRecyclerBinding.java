/*
 * Wraps the fragment_normal_prop_grid layout, whose RelativeLayout root holds a RecordView, a
 * divider View and a RecyclerView; inflate builds the tree and fills every field from it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.tietie.view.RecordView;

import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

public final class RecordRecyclerBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RecordView recordView;
    @NonNull
    public final View divider;
    @NonNull
    public final RecyclerView recyclerView;

    public RecordRecyclerBinding(@NonNull RelativeLayout rootLayout, @NonNull RecordView recordView, @NonNull View divider, @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.recordView = recordView;
        this.divider = divider;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /** The general prop grid page (fragment_normal_prop_grid): the grid over its record button. */
    @NonNull
    public static RecordRecyclerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets it build the root's LayoutParams. Attaching
        // happens only on request, and then parent must not be null.
        View root = inflater.inflate(R.layout.fragment_normal_prop_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // propRecord becomes recordView, vBottom the divider and rv the RecyclerView; a root other
        // than a RelativeLayout fails the cast.
        return new RecordRecyclerBinding((RelativeLayout) root, root.findViewById(R.id.propRecord),
            root.findViewById(R.id.vBottom), root.findViewById(R.id.rv));
    }
}
