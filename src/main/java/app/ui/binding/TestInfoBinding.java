/*
 * Pairs a LinearLayout root with its info TextView as a view binding; there is no inflate, so
 * callers build it from views they already hold, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * A test info row: one text under a LinearLayout root.
 */
public final class TestInfoBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView infoText;

    public TestInfoBinding(LinearLayout rootView, TextView infoText) {
        this.rootView = rootView;
        this.infoText = infoText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
