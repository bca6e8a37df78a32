// Stand-in for the media SDK's UI helper (com.mm.mediasdk.utils.UIUtils, not served): sizes,
// colours and screen metrics read from the application's resources.
package com.mm.mediasdk.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.common.context.AppContextHolder;

public final class UIUtils {
    private UIUtils() {
    }

    private static Resources resources() {
        return AppContextHolder.getContext().getResources();
    }

    public static DisplayMetrics getDisplayMetrics() {
        return resources().getDisplayMetrics();
    }

    /** dp to pixels. */
    public static int getPixels(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics()));
    }

    public static int getColor(int colorRes) {
        return resources().getColor(colorRes, null);
    }

    public static int getDimensionPixelSize(int dimenRes) {
        return resources().getDimensionPixelSize(dimenRes);
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static int getToolbarHeight() {
        TypedValue value = new TypedValue();
        if (AppContextHolder.getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, getDisplayMetrics());
        }
        return getPixels(56);
    }
}
