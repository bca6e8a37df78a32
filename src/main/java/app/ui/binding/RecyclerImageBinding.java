/*
 * Holds a ConstraintLayout root with an ImageView, a RecyclerView and a title TextView, stored
 * once by the constructor and read through fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView iconView;
    /**
     * Shows no items until a caller sets a LayoutManager and an adapter.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;

    /**
     * No two parameters can take the same view type, so a misordered call fails to compile.
     */
    public RecyclerImageBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconView, @NonNull RecyclerView recyclerView, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
