/*
 * Holds a ConstraintLayout root with a RoundCornerFrameLayout, a RecyclerView, title and subtitle
 * TextViews and a divider View, stored once and read through public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.tietie.view.RoundCornerFrameLayout;

import androidx.viewbinding.ViewBinding;

public final class RoundRecyclerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RoundCornerFrameLayout roundFrame;
    /**
     * Lists nothing until a caller sets a LayoutManager and an adapter.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final View divider;

    /**
     * titleText and subtitleText share a type, so their order in the call decides which field each
     * lands in.
     */
    public RoundRecyclerBinding(@NonNull ConstraintLayout rootLayout, @NonNull RoundCornerFrameLayout roundFrame, @NonNull RecyclerView recyclerView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.roundFrame = roundFrame;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
