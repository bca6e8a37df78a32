package cosmos.dns.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Facts about the running process.
 */
public final class EnvCheck {
    /**
     * The name of this process (e.g. "com.pelrotia.tietie" or "com.pelrotia.tietie:push"); the
     * package name when the system does not list it.
     */
    /**
     * The suffix that keeps each process's dns cache apart: "" in the main process, "_push" in
     * ":push".
     */
    public static String check(Context context) {
        String name = getProcessName(context);
        int colon = name.indexOf(':');
        return colon < 0 ? "" : "_" + name.substring(colon + 1);
    }

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
