/*
 * Holds final references to five LinearLayout sections and a title under a ConstraintLayout root,
 * and returns the root from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class LinearGridBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    /**
     * Which view counts as first through fifth depends solely on the order in which the caller
     * passes them to the constructor.
     */
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;
    public final LinearLayout fourthLayout;
    public final LinearLayout fifthLayout;
    public final TextView titleText;

    /**
     * All five LinearLayout parameters share a type, so any permutation of them compiles and would
     * bind the sections to the wrong fields.
     */
    public LinearGridBinding(final ConstraintLayout rootLayout, final LinearLayout firstLayout, final LinearLayout secondLayout, final LinearLayout thirdLayout, final LinearLayout fourthLayout, final LinearLayout fifthLayout, final TextView titleText) {
        this.rootLayout = rootLayout;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
