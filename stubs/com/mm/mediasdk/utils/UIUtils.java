// Stand-in for com.mm.mediasdk.utils.UIUtils (the media SDK's screen/size helper, not served):
// density conversion and screen sizes from the system's display metrics, colours and dimensions
// from the application's resources.
package com.mm.mediasdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.common.context.AppContextHolder;

public class UIUtils {
    public static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getPixels(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getColor(int colorRes) {
        return AppContextHolder.getContext().getResources().getColor(colorRes, null);
    }

    public static int getDimensionPixelSize(int dimenRes) {
        return AppContextHolder.getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    public static int getToolbarHeight(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int height = a.getDimensionPixelSize(0, 0);
        a.recycle();
        return height;
    }
}
