/*
 * Finds the current process's name, first by matching Process.myPid() among ActivityManager's
 * running processes, then by reading /proc/<pid>/cmdline; appContext must be set first or null is
 * returned.
 */
package app.util.process;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import app.common2.AppUtilsKt;

import com.galravan.mdlog.MDLog;

import java.io.FileInputStream;

public class ProcessNames {
    public static String processName;
    public static Context appContext;

    public static String getCurrentProcessName() {
        if(appContext == null) return null;
        if (!TextUtils.isEmpty(null)) return null;
        int pid = Process.myPid();
        if (pid <= 0) return "";

        // Any exception while listing processes, such as a null list, leads to the /proc fallback.
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo appProcess = null;
        try {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    appProcess = info;
                    break;
                }
            }
        } catch (Exception e) {
            appProcess = null;
        }

        if (appProcess != null) {
           return appProcess.processName;
        }

        // Only the first 128 bytes of cmdline are read, so longer names come back truncated.
        byte[] b = new byte[128];
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/" + pid + "/cmdline");
            int len = in.read(b);
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    // Stops at the first zero or negative byte, dropping the NUL terminator and
                    // any non-ASCII bytes; e.g. the bytes of "app:svc" followed by 0 give len 7
                    // and return "app:svc".
                    if (b[i] > 128 || b[i] <= 0) {
                        len = i;
                        break;
                    }
                }
                return new String(b, 0, len);
            }
            return "";
        } catch (Exception e) {
           MDLog.printErrStackTrace(ProcessNames.class.getName(), e);
        } finally {
            AppUtilsKt.closeQuietly(in);
        }
        return "";
    }
}
