/*
 * Holds a ConstraintLayout root with two ImageViews, a RecordView, an inner ConstraintLayout, a
 * PropRecyclerView and a TextView, all passed in and stored without checks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrotia.tietie.view.PropRecyclerView;
import com.pelrotia.tietie.view.RecordView;

import androidx.viewbinding.ViewBinding;

public final class PropRecordBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final RecordView recordView;
    @NonNull
    public final ConstraintLayout innerLayout;
    /**
     * Stored as given; this class does not configure it.
     */
    @NonNull
    public final PropRecyclerView propRecycler;
    @NonNull
    public final TextView titleText;

    /**
     * rootLayout and innerLayout share the ConstraintLayout type, and firstIcon and secondIcon
     * share ImageView, so each pair relies on argument order to reach the right field.
     */
    public PropRecordBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull RecordView recordView, @NonNull ConstraintLayout innerLayout, @NonNull PropRecyclerView propRecycler, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.recordView = recordView;
        this.innerLayout = innerLayout;
        this.propRecycler = propRecycler;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns rootLayout, never innerLayout.
        return rootLayout;
    }
}
