/*
 * Reads a color resource through the global application context, so AppContextHolder.init must
 * have run first.
 */
package app.common.view.screen;

import androidx.core.content.ContextCompat;

import app.common.context.AppContextHolder;

/** Resource lookups against the application context. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(AppContextHolder.getContext(), colorRes);
    }
}
