/*
 * Keeps a process-wide cache of the camera's supported sizes, filled on first request from
 * MCamera.getCameraSupportList, and turns size lists into and out of text with one "WxH" entry per
 * line. Both selectMatchSize overloads hand that cached list to CameraHelper.seletecMatchSize, so
 * the first call with a context triggers the camera query.
 */
package com.mm.mediasdk.utils;

import android.content.Context;

import com.talvetra.moment.camera.MCamera;
import com.talvetra.moment.camera.config.Size;
import com.talvetra.moment.camera.utils.CameraHelper;

import java.util.ArrayList;
import java.util.List;

public class CameraSizeUtil {
    public static final String LINE_SEPERATE = "\n";
    public static final String SIZE_SEPERATE = "x";

    /**
     * Shared static cache. Null or empty counts as not loaded, so an empty query result is fetched
     * again on the next call.
     */
    public static List<Size> cameraSupportSizeList = null;

    public static boolean checkListValid() {
        return cameraSupportSizeList != null && !cameraSupportSizeList.isEmpty();
    }

    public static List<Size> getCameraSupportSizeList(Context context) {
        if (checkListValid()) {
            return cameraSupportSizeList;
        } else {
            cameraSupportSizeList = MCamera.getCameraSupportList(context, 3);
            saveSizes(cameraSupportSizeList);
            return cameraSupportSizeList;
        }
    }

    /**
     * Each non-null size becomes width, "x", height and a newline, e.g. 1280x720 and 640x480 give
     * "1280x720\n640x480\n". Null entries are skipped, and a null or empty list gives null.
     */
    public static String getSizesString(List<Size> sizeList) {
        if (sizeList == null || sizeList.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        int count = sizeList.size();
        for (int n = 0; n < count; ++n) {
            Size size = sizeList.get(n);
            if (size != null) {
                builder.append(size.getWidth());
                builder.append(SIZE_SEPERATE);
                builder.append(size.getHeight());
                builder.append(LINE_SEPERATE);
            }
        }
        return builder.toString();
    }

    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static Size parseSize(String src) {
        if (isEmpty(src)) {
            return null;
        }
        // split takes a regex, but "x" matches literally. "1920x1080" yields two parts and
        // Size(1920, 1080), while "1920" or "1x2x3" give null, as does any non-integer part
        // through the catch.
        String[] result = src.split(SIZE_SEPERATE);
        if (result == null || result.length != 2) {
            return null;
        }
        try {
            int width = Integer.parseInt(result[0]);
            int height = Integer.parseInt(result[1]);
            return new Size(width, height);
        } catch (Exception e) {
            return null;
        }
    }

    public static List<Size> parseSizeList(String src) {
        if (isEmpty(src)) {
            return null;
        }
        // The trailing newline written by getSizesString adds no empty element, because
        // String.split drops trailing empty strings. Lines that fail parseSize are left out of the
        // result.
        String[] result = src.split(LINE_SEPERATE);
        if (result == null) {
            return null;
        }
        int count = result.length;
        ArrayList<Size> list = new ArrayList<>(count);
        for (int n = 0; n < count; ++n) {
            Size size = parseSize(result[n]);
            if (size != null) {
                list.add(size);
            }
        }
        return list;
    }

    public static void saveSizes(List<Size> sizes) {
        String outputSizes = getSizesString(sizes);
        isEmpty(outputSizes);
    }

    public static Size selectMatchSize(Context context, Size screenSize, int cropMode, float needRatio) {
        return CameraHelper.seletecMatchSize(getCameraSupportSizeList(context), screenSize, cropMode, needRatio);
    }

    public static Size selectMatchSize(Context context, Size screenSize, float needRatio) {
        // Same as the four-argument overload with cropMode fixed at 0.
        return CameraHelper.seletecMatchSize(getCameraSupportSizeList(context), screenSize, 0, needRatio);
    }
}
