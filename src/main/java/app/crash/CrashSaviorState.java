package app.crash;

import android.content.Intent;

/**
 * Global hand-off filled by SafeModeSuspend just before CrashSaviorActivity starts. The two fields
 * stay null until then.
 */
public final class CrashSaviorState {
    public static Class<k.b.k.g_2> activityClass = null;
    public static Intent activityIntent = null;
    public static boolean autoStartEnabled = true;
}
