/*
 * Keeps a static list of activities that have been created and not yet destroyed, in creation
 * order. It uses that list to find the newest regular screen, skipping lua dialogs and the video
 * guide. Construction also registers a BackListener with the app lifecycle tracker, so foreground
 * changes trigger dialog dispatch. Only the created and destroyed callbacks change state; the rest
 * only check their arguments.
 */
package app.guide.tracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;


import com.pelrotia.tietie.dialogqueue.lua.LuaDialogBottomSheetActivity;
import com.pelrotia.tietie.dialogqueue.lua.LuaDialogTransparentActivity;
import com.pelrotia.tietie.guide.pip.VideoGuideActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static final ActivityTracker INSTANCE = null;

    /**
     * Entries are appended in onActivityCreated and removed in onActivityDestroyed. The last
     * element is therefore the most recently created activity still alive, not necessarily the one
     * in front.
     */
    public static final List<Activity> activities = new ArrayList();

    /**
     * Each tracker instance creates its own listener and registers it in the constructor.
     */
    public final BackListener backListener = new BackListener();

    public ActivityTracker() {
        app.lifecycle.ActivityTracker.addListener(this.backListener);
    }

    // Returns the newest live activity that is not a guide or lua dialog, or null.
    public static final Activity getTopActivity() {
        try {
            List<Activity> list = activities;
            // Starts the iterator past the last element so previous() walks from newest to oldest.
            // Finishing activities are skipped as well as the three dialog types.
            ListIterator<Activity> listIterator = list.listIterator(list.size());
            while (listIterator.hasPrevious()) {
                Activity previous = listIterator.previous();
                if (!previous.isFinishing() && !(previous instanceof LuaDialogTransparentActivity) && !(previous instanceof LuaDialogBottomSheetActivity) && !(previous instanceof VideoGuideActivity)) {
                    return previous;
                }
            }
            // Reached when no entry matches, including an empty list. The catch below turns this,
            // and any other exception during the scan, into null.
            throw new NoSuchElementException("List contains no element matching the predicate.");
        } catch (Exception e) {
            return null;
        }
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
        Intrinsics.checkNotNullParameter(this, "this");
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(this, "this");
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(this, "this");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(this, "this");
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(this, "this");
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
