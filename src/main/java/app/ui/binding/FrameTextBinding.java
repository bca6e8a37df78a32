/*
 * Pairs a FrameLayout root with one TextView; getRoot returns the frame, and labelText is the only
 * other view held.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class FrameTextBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final TextView labelText;

    /**
     * Both references are stored without null checks.
     */
    public FrameTextBinding(@NonNull FrameLayout rootFrame, @NonNull TextView labelText) {
        this.rootFrame = rootFrame;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootFrame;
    }
}
