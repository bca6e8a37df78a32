/*
 * Holds a RelativeLayout root and a single title TextView, both set once; getRoot returns the
 * RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class RelativeTextBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView titleText;

    /**
     * Stores the references directly, so edits through titleText act on the live view.
     */
    public RelativeTextBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
