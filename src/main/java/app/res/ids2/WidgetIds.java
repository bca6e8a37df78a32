/*
 * Re-exports three view resource ids from the app's R class as plain int constants.
 */
package app.res.ids2;

import com.pelrotia.tietie.R;

public final class WidgetIds {

    public static final int background = R.id.background;
    public static final int button = R.id.button;
    public static final int editText = R.id.editText;
}
