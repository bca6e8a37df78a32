/*
 * Holds a RelativeLayout root with an inner RelativeLayout, a RoundCornerImageView, a
 * RecyclerView, title and subtitle TextViews and three plain divider Views, each assigned once by
 * the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.tietie.view.RoundCornerImageView;

import androidx.viewbinding.ViewBinding;

public final class RoundImageRecyclerBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final View firstDivider;
    @NonNull
    public final RoundCornerImageView roundImage;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View secondDivider;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final View thirdDivider;

    /**
     * The View, RelativeLayout and TextView parameters come in pairs or triples of one type, with
     * the dividers in the second, sixth and ninth places. Any view also fits a View parameter, so
     * the argument order alone decides which field gets which view.
     */
    public RoundImageRecyclerBinding(@NonNull RelativeLayout rootLayout, @NonNull View firstDivider, @NonNull RoundCornerImageView roundImage, @NonNull RelativeLayout contentLayout, @NonNull RecyclerView recyclerView, @NonNull View secondDivider, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull View thirdDivider) {
        this.rootLayout = rootLayout;
        this.firstDivider = firstDivider;
        this.roundImage = roundImage;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.secondDivider = secondDivider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.thirdDivider = thirdDivider;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The outer RelativeLayout, not contentLayout.
        return rootLayout;
    }
}
