// Stand-in for the push SDK (com.talvetra.push), a push service that can not be had here: its event statistics, kept in the log only.
package com.talvetra.push.statistic;

import android.content.Context;

import com.galravan.mdlog.MDLog;

public final class PushEventStatistic {
    public static String appId;
    public static int pid;
    public static String pname;
    public static String vendor;
    public static String deviceId;

    public static void init(Context context, String processName) {
        pname = processName;
    }

    public static void logPushEventInfo(EventLogBody body) {
        MDLog.i("MoPush-STATISTIC", String.valueOf(body));
    }

    public static void logPushEventInfo(String content) {
        MDLog.i("MoPush-STATISTIC", content);
    }

    public static void tick() {
    }
}
