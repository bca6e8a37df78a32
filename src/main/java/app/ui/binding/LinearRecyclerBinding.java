/*
 * Keeps the views of a ConstraintLayout screen with three LinearLayouts, a RecyclerView, four
 * TextViews and a divider View. The constructor stores each one unchanged for callers to read
 * through fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class LinearRecyclerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout firstLinear;
    @NonNull
    public final LinearLayout secondLinear;
    @NonNull
    public final LinearLayout thirdLinear;
    /**
     * The list itself; it displays items only after a caller sets a LayoutManager and an adapter
     * on it.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final TextView fourthText;
    @NonNull
    public final View divider;

    /**
     * The three LinearLayout and four TextView parameters come in runs of the same type, so the
     * positional order here is what ties each view to its field.
     */
    public LinearRecyclerBinding(@NonNull ConstraintLayout rootLayout, @NonNull LinearLayout firstLinear, @NonNull LinearLayout secondLinear, @NonNull LinearLayout thirdLinear, @NonNull RecyclerView recyclerView, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText, @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.firstLinear = firstLinear;
        this.secondLinear = secondLinear;
        this.thirdLinear = thirdLinear;
        this.recyclerView = recyclerView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
