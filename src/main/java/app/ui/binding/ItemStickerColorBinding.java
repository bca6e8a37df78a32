package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.view.DoodleColorView;

/**
 * The views of one color of the sticker text's color row (item_sticker_color).
 */
public final class ItemStickerColorBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final DoodleColorView doodle;

    public ItemStickerColorBinding(LinearLayout rootView, DoodleColorView doodle) {
        this.rootView = rootView;
        this.doodle = doodle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
