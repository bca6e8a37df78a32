/*
 * Picks a video compression tier from the device model and the video's pixel count, and reports
 * whether the model is in a separate CQ list. getMaxVideoCompressResolution reads the width and
 * height through MediaMetadataRetriever, then tests the tier lists from 1080p down to 360p. A tier
 * applies only when Build.MODEL is listed for it and the video's area exceeds that tier's
 * threshold. As declared, only the 720p list has an entry.
 */
package com.talvetra.moment.util;

import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;

import java.util.Arrays;
import java.util.List;

public class MediaCodecUtil {
    public static String[] ResMediaCodec720p = {
            "vivo Y37A",
    };

    public static String[] ResMediaCodec1080p = {
    };

    public static String[] MediaCodecCQ = {
            "ONEPLUS A6010",
    };

    public static String[] ResMediaCodec360p = {
    };

    public static String[] ResMediaCodec480p = {
    };

    public static int COMPRESS_RES_360P = 1;
    public static int COMPRESS_RES_480P = 2;
    public static int COMPRESS_RES_720P = 3;
    public static int COMPRESS_RES_1080P = 4;
    public static int NO_COMPRESS = 0; //不压缩

    public static final int getMaxVideoCompressResolution(String path) {
        if (TextUtils.isEmpty(path)) {
            // An empty path throws here as well as a null one. This throw sits outside the try, so
            // it reaches the caller instead of becoming NO_COMPRESS.
            throw new NullPointerException("Video path cannot be null.");
        }
        try {
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            retr.setDataSource(path);
            String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // If the width or height metadata is missing, parseInt throws; the catch below turns
            // that into NO_COMPRESS.
            int iWidth = Integer.parseInt(width);
            int iHeight = Integer.parseInt(height);
            retr.release();
            List _ResMediaCodec1080p = Arrays.asList(ResMediaCodec1080p);
            List _ResMediaCodec720p = Arrays.asList(ResMediaCodec720p);
            List _ResMediaCodec480p = Arrays.asList(ResMediaCodec480p);
            List _ResMediaCodec360p = Arrays.asList(ResMediaCodec360p);
            String str1080p = _ResMediaCodec1080p.toString();
            String strModel = Build.MODEL;
            // Membership is a substring test on the list's toString text, such as "[vivo Y37A]",
            // so "vivo Y37" would also count as listed.
            if (str1080p.contains(strModel) && (iWidth * iHeight > 1080 * 1920)) {
                return COMPRESS_RES_1080P;
            } else if (_ResMediaCodec720p.toString().contains(strModel) && (iWidth * iHeight > 720 * 1080)) {
                return COMPRESS_RES_720P;
            } else if (_ResMediaCodec480p.toString().contains(strModel) && (iWidth * iHeight > 480 * 640)) {
                return COMPRESS_RES_480P;
            } else if (_ResMediaCodec360p.toString().contains(strModel) && (iWidth * iHeight > 360 * 480)) {
                return COMPRESS_RES_360P;
            } else {
                return NO_COMPRESS;
            }
        } catch (Exception e) {
            // Any failure to read or parse the metadata is logged with an empty tag, and the
            // method then returns NO_COMPRESS.
            MDLog.e("", "Get video info failed !!!");
        }
        return NO_COMPRESS;
    }

    /**
     * Uses the same toString-and-contains test: true when Build.MODEL is a substring of "[ONEPLUS
     * A6010]".
     */
    public static boolean isExistCQList() {
        List CQList = Arrays.asList(MediaCodecCQ);
        String str1080p = CQList.toString();
        String strModel = Build.MODEL;
        return str1080p.contains(strModel);
    }
}
