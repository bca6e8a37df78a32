/*
 * Keeps a static list of created activities, removing each one when it is destroyed, and also
 * holds the currently resumed AppCompatActivity. Unlike ActivityTracker, it counts nothing and
 * notifies no listeners; its start, stop and save-state callbacks only check their arguments for
 * null.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;

public final class TopActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static final TopActivityTracker instance = null;
    /**
     * Creation order, oldest first; static, so all instances share it.
     */
    public static final List<Activity> activities = new ArrayList();
    public static AppCompatActivity currentResumedActivity = null;

    /** An activity that shows a page with a title (a Lua page, for example). */
    public interface TitledActivity {
        String getPageTitle();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activities.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Only the recorded activity clears the field, so pausing some other activity leaves the
        // current reference intact.
        if (Intrinsics.areEqual(currentResumedActivity, activity)) {
            currentResumedActivity = null;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // A plain Activity is not recorded, so while it is resumed the field stays null once the
        // previous activity has paused.
        if (activity instanceof AppCompatActivity) {
            currentResumedActivity = (AppCompatActivity) activity;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
