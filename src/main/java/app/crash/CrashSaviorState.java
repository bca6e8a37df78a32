/*
 * Static slots where SafeModeSuspend records the crashed activity's class and a copy of its
 * intent; auto-start defaults to on.
 */
package app.crash;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public final class CrashSaviorState {
    public static Class<AppCompatActivity> activityClass = null;
    public static Intent activityIntent = null;
    public static boolean autoStartEnabled = true;
}
