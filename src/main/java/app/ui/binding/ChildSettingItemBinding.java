/*
 * Holds one child-setting row's views, passed in already found; getRoot returns the
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.view.MomoSwitchButton;

/**
 * A child setting row: its switch, the divider, the description and the title.
 */
public final class ChildSettingItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MomoSwitchButton switchButton;
    public final View line;
    public final TextView descText;
    public final TextView titleText;

    /**
     * Arguments run switch, divider, description, title; descText and titleText are both
     * TextViews, so swapping them still compiles and shows each text in the other's place.
     */
    public ChildSettingItemBinding(ConstraintLayout rootView, MomoSwitchButton switchButton, View line, TextView descText, TextView titleText) {
        this.rootView = rootView;
        this.switchButton = switchButton;
        this.line = line;
        this.descText = descText;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
