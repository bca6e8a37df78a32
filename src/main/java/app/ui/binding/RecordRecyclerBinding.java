package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.tietie.view.RecordView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a RelativeLayout holding a RecordView, a divider and a RecyclerView. All fields are
 * final and set once.
 */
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
}
