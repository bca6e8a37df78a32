/*
 * Reacts to app foreground events by dispatching every queued dialog, except when the activity
 * coming to front is the splash screen; going to background does nothing.
 */
package app.guide.tracker;

import android.app.Activity;

import app.dialog.queue.DialogDispatcher;
import app.lifecycle.ActivityStateListener;

import com.pelrotia.tietie.welcome.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackListener implements ActivityStateListener {
    @Override
    public void onFront(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (activity instanceof SplashActivity) {
            return;
        }
        DialogDispatcher.INSTANCE.dispatchAll();
    }

    @Override
    public void onBack() {
    }
}
