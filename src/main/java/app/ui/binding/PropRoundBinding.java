/*
 * Wraps the views of the fragment_child_prop_magic layout. Its inflate method inflates that
 * layout, attaches it on request, looks each child up by id and passes the results to the
 * constructor in a fixed order. The root ConstraintLayout fills both rootLayout and contentLayout,
 * so those two fields point at the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrotia.tietie.view.PropRecyclerView;
import com.pelrotia.tietie.view.RecordView;
import com.pelrotia.tietie.view.RoundCornerLinearLayout;

import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

public final class PropRoundBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final ImageView thirdIcon;
    @NonNull
    public final RoundCornerLinearLayout roundLinear;
    @NonNull
    public final RecordView recordView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final PropRecyclerView propRecycler;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    public PropRoundBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon, @NonNull RoundCornerLinearLayout roundLinear, @NonNull RecordView recordView, @NonNull ConstraintLayout contentLayout, @NonNull PropRecyclerView propRecycler, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.roundLinear = roundLinear;
        this.recordView = recordView;
        this.contentLayout = contentLayout;
        this.propRecycler = propRecycler;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /** The magic prop strip (fragment_child_prop_magic). */
    @NonNull
    public static PropRoundBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view afterwards still lets the parent supply
        // LayoutParams. When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_child_prop_magic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Positional mapping: ivCancel, ivMoreProp and ivLock become the three icons, llBtn the
        // RoundCornerLinearLayout, rvFeed the PropRecyclerView, tvPropName the title and tvBtn the
        // subtitle. The root must be a ConstraintLayout, or both casts throw ClassCastException.
        return new PropRoundBinding((ConstraintLayout) root, root.findViewById(R.id.ivCancel),
            root.findViewById(R.id.ivMoreProp), root.findViewById(R.id.ivLock), root.findViewById(R.id.llBtn),
            root.findViewById(R.id.recordView), (ConstraintLayout) root, root.findViewById(R.id.rvFeed),
            root.findViewById(R.id.tvPropName), root.findViewById(R.id.tvBtn));
    }
}
