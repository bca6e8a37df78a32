/*
 * Wraps the views of one inflated layout, and its inflate method builds the whole tree in a single
 * call. It inflates the layout, looks up each child by id and hands the results to the constructor
 * in a fixed order. The nested TopIndicatorBinding comes from TopIndicatorBinding.bind on the
 * dialog_top child, which throws if that child has no indicator view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.base.BottomDragLayout;
import com.pelrotia.tietie.view.RoundCornerLinearLayout;

import androidx.viewbinding.ViewBinding;

public final class BottomDragListBinding implements ViewBinding {
    @NonNull
    public final BottomDragLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final RoundCornerLinearLayout roundLinear;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;

    /**
     * Arguments map by position: inflate passes tvTitle as titleText, flContainer as
     * frameContainer, ivEmpty and ivClose as firstIcon and secondIcon, and llEmpty as roundLinear.
     * It passes tvEmptyTitle, tvEmptyContent and btnEmpty as the three texts, so reordering
     * parameters would swap which view each field holds.
     */
    public BottomDragListBinding(@NonNull BottomDragLayout rootLayout, @NonNull TextView titleText, @NonNull ConstraintLayout contentLayout, @NonNull TopIndicatorBinding topIndicatorHolder, @NonNull FrameLayout frameContainer, @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull RoundCornerLinearLayout roundLinear, @NonNull RecyclerView recyclerView, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.frameContainer = frameContainer;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.roundLinear = roundLinear;
        this.recyclerView = recyclerView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /** The local album sheet (activity_local_album): its grid, the detail container and the empty state. */
    @NonNull
    public static BottomDragListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the view comes back unattached and its root layout_ attributes are
        // not turned into LayoutParams, so the caller must place it.
        View root = inflater.inflate(R.layout.activity_local_album, null, false);
        // The root element of activity_local_album must be a BottomDragLayout, or this cast throws
        // ClassCastException; each findViewById result goes into the constructor as found.
        return new BottomDragListBinding((BottomDragLayout) root, root.findViewById(R.id.tvTitle),
                root.findViewById(R.id.contentRoot), TopIndicatorBinding.bind(root.findViewById(R.id.dialog_top)),
                root.findViewById(R.id.flContainer), root.findViewById(R.id.ivEmpty),
                root.findViewById(R.id.ivClose), root.findViewById(R.id.llEmpty), root.findViewById(R.id.rv),
                root.findViewById(R.id.tvEmptyTitle), root.findViewById(R.id.tvEmptyContent),
                root.findViewById(R.id.btnEmpty));
    }
}
