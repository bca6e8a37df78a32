/*
 * Wraps a FrameLayout and its top_indicator child; bind finds that child by id and fails fast when
 * it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.pelrotia.tietie.R;

import androidx.viewbinding.ViewBinding;

public final class TopIndicatorBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final View topIndicator;

    public TopIndicatorBinding(@NonNull FrameLayout rootFrame, @NonNull View topIndicator) {
        this.rootFrame = rootFrame;
        this.topIndicator = topIndicator;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootFrame;
    }

    @NonNull
    public static TopIndicatorBinding bind(@NonNull View rootView) {

        int id = R.id.top_indicator;
        View topIndicator = rootView.findViewById(id);
        if (topIndicator == null) {
            // The message names the missing id through getResourceName, in the form
            // package:id/top_indicator, before any cast is tried.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // rootView must itself be a FrameLayout; any other type throws ClassCastException here,
        // after the child has been found.
        return new TopIndicatorBinding((FrameLayout) rootView, topIndicator);
    }
}
