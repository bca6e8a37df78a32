/*
 * Inflates root_empty and wraps its root frame as a view binding whose getRoot returns that same
 * frame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/**
 * The empty frame of root_empty that a Lua fragment puts its page's view in.
 */
public final class RootEmptyBinding implements ViewBinding {
    public final FrameLayout container;

    public RootEmptyBinding(@NonNull FrameLayout container) {
        this.container = container;
    }

    @Override
    @NonNull
    public View getRoot() {
        return container;
    }

    public static RootEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies layout params; it is added below, and a
        // null parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.root_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A layout root other than a FrameLayout throws ClassCastException here.
        return new RootEmptyBinding((FrameLayout) root);
    }
}
