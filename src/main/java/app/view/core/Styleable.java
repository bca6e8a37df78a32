package app.view.core;

import com.pelrotia.tietie.R;

/**
 * The attribute sets of the app's own views, in the order their readers index them.
 */
public final class Styleable {
    public static final int[] MomoSwitchButton = R.styleable.MomoSwitchButton;
    public static final int[] RoundProgressView = R.styleable.RoundProgressView;
}
