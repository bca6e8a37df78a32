/*
 * Pairs a RelativeLayout root with one RoundCornerImageView, stored as given and exposed as public
 * final fields; getRoot returns the RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.pelrotia.tietie.view.RoundCornerImageView;

import androidx.viewbinding.ViewBinding;

public final class RoundImageBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RoundCornerImageView roundImage;

    /**
     * No lookup or null check happens here; the caller supplies both views.
     */
    public RoundImageBinding(@NonNull RelativeLayout rootLayout, @NonNull RoundCornerImageView roundImage) {
        this.rootLayout = rootLayout;
        this.roundImage = roundImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
