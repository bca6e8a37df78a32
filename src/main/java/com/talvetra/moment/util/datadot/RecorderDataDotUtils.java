/*
 * Gives callers one serializable singleton that forwards statistics to the MEStatistics singleton.
 * Each report method passes its key, value and report type through unchanged, and flush passes
 * straight to MEStatistics. The SDK_CAMERA_* strings are the metric keys callers pass in.
 */
package com.talvetra.moment.util.datadot;

import com.dorviria.jallavo.mestatistics.MEStatistics;
import com.dorviria.jallavo.mestatistics.ReportType;

import java.io.Serializable;

public class RecorderDataDotUtils implements Serializable {
    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built object; only
     * the first thread to find it null inside the class lock creates it.
     */
    public static volatile RecorderDataDotUtils instance = null;

    public static RecorderDataDotUtils getInstance() {
        if (instance == null) {
            synchronized (RecorderDataDotUtils.class) {
                if (instance == null) {
                    instance = new RecorderDataDotUtils();
                }
            }
        }
        return instance;
    }

    public void flush() {
         MEStatistics.getInstance().flush();
    }

    /**
     * Callers pass the key first, but MEStatistics takes the report type first, so the arguments
     * are reordered here.
     */
    public void realTimeReport(String key, long value, ReportType reportType) {
        MEStatistics.getInstance().realTimeReport(reportType, key, value);
    }

    public void realTimeReport(ReportType reportType, String key, long value, String ex) {
        MEStatistics.getInstance().realTimeReport(reportType, key, value, ex);
    }

    public void report(String key, long value, ReportType reportType) {
        MEStatistics.getInstance().report(reportType, key, value);
    }

    public static final String SDK_CAMERA_START_TIME = "sdk-camera-start_time";
    public static final String SDK_CAMERA_720P_CV_AVG = "sdk-camera-720p_cv_avg";
    public static final String SDK_CAMERA_1080P_CV_AVG = "sdk-camera-1080p_cv_avg";
    public static final String SDK_CAMERA_DROP_FRAME = "sdk-camera-drop_frame";
    public static final String SDK_CAMERA_USAGE_DURATION = "sdk-camera-usage_duration";
}
