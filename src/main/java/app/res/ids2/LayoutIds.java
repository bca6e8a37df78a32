/*
 * Exposes the input activity's layout resource id as a constant.
 */
package app.res.ids2;

import com.pelrotia.tietie.R;

public final class LayoutIds {

    public static final int jallavo_input_activity_layout = R.layout.jallavo_input_activity_layout;
}
