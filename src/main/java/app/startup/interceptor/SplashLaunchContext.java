/*
 * Fixed input shared by every interceptor: the splash activity, the launch intent and whether the
 * launch came from the launcher. CrashSaviorInterceptor reads the activity's own intent, while
 * PushClickInterceptor reads this intent field.
 */
package app.startup.interceptor;

import android.content.Intent;

import com.pelrotia.tietie.welcome.SplashActivity;

public final class SplashLaunchContext {
    public final SplashActivity activity;
    public final Intent intent;
    public final boolean fromLauncher;

    public SplashLaunchContext(SplashActivity activity, Intent intent, boolean fromLauncher) {
        this.activity = activity;
        this.intent = intent;
        this.fromLauncher = fromLauncher;
    }
}
