/*
 * Holds final references to a card row under a ConstraintLayout root: an action container, an
 * icon, a title, a subtitle, an arrow and a divider. It is built only through its constructor, and
 * SpeakPanelBinding keeps one as its card field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class CardBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final LinearLayout actionLayout;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageView arrowImage;
    public final View dividerView;

    /**
     * iconImage and arrowImage, and titleText and subtitleText, share types, so only argument
     * order keeps each view on the right field.
     */
    public CardBinding(final ConstraintLayout rootLayout, final LinearLayout actionLayout, final ImageView iconImage, final TextView titleText, final TextView subtitleText, final ImageView arrowImage, final View dividerView) {
        this.rootLayout = rootLayout;
        this.actionLayout = actionLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.arrowImage = arrowImage;
        this.dividerView = dividerView;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
