/*
 * Decides whether a new rectangle differs enough from the old one to update focus, comparing
 * width, height and each of the four edges against one tolerance.
 */
package com.talvetra.moment.util;

import android.graphics.Rect;

public class CameraUtil {

    public static boolean needUpdateFocus(Rect older, Rect newer, int threshold){
        float oldWidth = older.width();
        float oldHeight = older.height();
        float newWidth = newer.width();
        float newHeight = newer.height();
        // Any single difference strictly greater than threshold returns true; with threshold 10,
        // left edges 100 and 111 differ by 11 and trigger an update.
        if (Math.abs(newWidth - oldWidth) > threshold){
            return true;
        }
        if (Math.abs(newHeight - oldHeight) > threshold){
            return true;
        }
        if (Math.abs(older.left - newer.left) > threshold){
            return true;
        }
        if (Math.abs(older.right - newer.right) > threshold){
            return true;
        }
        if (Math.abs(older.top - newer.top) > threshold){
            return true;
        }
        if (Math.abs(older.bottom - newer.bottom) > threshold){
            return true;
        }
        return false;
    }

}
