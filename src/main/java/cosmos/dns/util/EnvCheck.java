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
