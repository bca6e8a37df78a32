package com.talvetra.push.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import app.common.context.AppContextHolder;

/** The application context for the push and device code, and which process runs it. */
public final class AppContext {
    public static Context context;
    public static Context sContext;

    private AppContext() {
    }

    public static void init(Context ctx) {
        context = sContext = ctx;
    }

    public static Context getContext() {
        if (context == null && AppContextHolder.context != null) {
            init(AppContextHolder.context);
        }
        return context;
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static boolean isRunningInMainProcess(String processName) {
        return getPackageName().equals(processName);
    }

    /** The current process's name and pid, e.g. "com.pelrotia.tietie:1234". */
    public static String getProcessInfo() {
        return Application.getProcessName() + ":" + Process.myPid();
    }
}
