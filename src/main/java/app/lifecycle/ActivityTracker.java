/*
 * Tracks activity lifecycles for the whole app. Every created activity is kept in a static list in
 * creation order, and the last created, started and resumed AppCompatActivity are held in static
 * fields. A per-instance start counter rises in onActivityStarted and falls in onActivityStopped.
 * Its move from 0 to 1 sets isForeground and calls onFront on each registered listener, and its
 * return to 0 clears isForeground and calls onBack. VideoGuideActivity is left out of this
 * counting. On resume, when both UserKt session checks pass, a code-parsing activity can request a
 * clipboard permission prompt that carries a ResumeDownloadAction.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.clipboard.ClipboardPermissionManager;
import app.friend.ParseCodeHelper;
import app.login.UserKt;

import androidx.appcompat.app.AppCompatActivity;

import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.guide.pip.VideoGuideActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so every tracker shares it; it is iterated in registration order when the app
     * changes between foreground and background.
     */
    public static final List<ActivityStateListener> listeners;
    public static final ActivityTracker instance = null;
    /**
     * Holds activities from onActivityCreated to onActivityDestroyed, oldest first; a finishing
     * activity stays here until it is destroyed.
     */
    public static final List<Activity> activities = new ArrayList();
    /**
     * Becomes true when startCount reaches 1 and false when it returns to 0; getForegroundActivity
     * returns null while it is false.
     */
    public static boolean isForeground;
    public static AppCompatActivity lastCreatedActivity;
    public static AppCompatActivity startedActivity;
    public static AppCompatActivity resumedActivity;
    /**
     * Counts started, not yet stopped activities, excluding VideoGuideActivity. Unlike the static
     * fields, it belongs to this instance and counts only callbacks delivered to this object.
     */
    public int startCount;

    static {
        listeners = new ArrayList();
    }

    /**
     * Every constructed tracker appends an AppBackFrontObserver to the shared static list.
     */
    public ActivityTracker() {
        AppBackFrontObserver listener = new AppBackFrontObserver();
        Intrinsics.checkNotNullParameter(listener, "listener");
        listeners.add(listener);
    }

    // Newest activity that is not finishing while the app is in the foreground, else null.
    public static final Activity getForegroundActivity() {
        Activity activity = null;
        try {
            List<Activity> list = activities;
            // Starting the iterator at size walks from the newest activity back to the oldest.
            ListIterator<Activity> iterator = list.listIterator(list.size());
            Activity candidate;
            do {
                if (!iterator.hasPrevious()) {
                    // Reached when the list is empty, when the app is in the background (the
                    // predicate then fails for every element) or when every activity is finishing;
                    // the catch below turns each case into a null result.
                    throw new NoSuchElementException("List contains no element matching the predicate.");
                }
                candidate = iterator.previous();
            } while (!(isForeground && !candidate.isFinishing()));
            activity = candidate;
        } catch (Exception e) {
        }
        return activity;
    }

    /**
     * Returns the newest created, not yet destroyed activity, even if it is finishing or the app
     * is in the background; returns null when there is none.
     */
    public static final Activity getTopActivity() {
        Activity activity;
        if (activities.size() > 0) {
            activity = activities.get(activities.size() - 1);
        } else {
            activity = null;
        }
        return activity;
    }

    public static final void addListener(ActivityStateListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        listeners.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activities.add(activity);
        if (activity instanceof AppCompatActivity) {
            lastCreatedActivity = (AppCompatActivity) activity;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activities.remove(activity);
        // Clears the field only when it points to this activity, so destroying an older activity
        // keeps a newer reference while dropping the destroyed one.
        if (Intrinsics.areEqual(lastCreatedActivity, activity)) {
            lastCreatedActivity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Only the recorded activity clears the field, so a pause of some other activity leaves
        // the current reference intact.
        if (Intrinsics.areEqual(resumedActivity, activity)) {
            resumedActivity = null;
        }
        MDLog.d("testStatus", "curParuse activity:" + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (activity instanceof AppCompatActivity) {
            resumedActivity = (AppCompatActivity) activity;
        }
        // VideoGuideActivity still becomes resumedActivity above but skips the clipboard check
        // below.
        if (activity instanceof VideoGuideActivity) {
            return;
        }
        if (UserKt.isSessionValid() && UserKt.hasSession()) {
            // Example: if a ParseCodeListener's shouldHandle returns false, no prompt is requested
            // for it.
            if (activity instanceof ParseCodeHelper.ParseCodeListener && ((ParseCodeHelper.ParseCodeListener) activity).shouldHandle()) {
                // The action is handed over, not run here; when invoked it launches a coroutine
                // for this activity.
                ClipboardPermissionManager.INSTANCE.tryShowPermission(new ResumeDownloadAction(activity));
            }
        }
        MDLog.d("testStatus", Intrinsics.stringPlus("curResume activity:", activity.getClass().getSimpleName()));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Ignoring VideoGuideActivity here and in onActivityStopped keeps startCount balanced, so
        // that activity alone never moves the app to the foreground or background.
        if (activity instanceof VideoGuideActivity) {
            return;
        }
        MDLog.d("testStatus", Intrinsics.stringPlus("curStart activity:", activity.getClass().getSimpleName()));
        if (activity instanceof AppCompatActivity) {
            startedActivity = (AppCompatActivity) activity;
        }
        this.startCount++;
        StringBuilder sb = new StringBuilder();
        sb.append("curStartActivity: ");
        sb.append(activity.getClass().getSimpleName());
        MDLog.d("testStatus", sb.toString());
        MDLog.i("AppStatusLifecycle", Intrinsics.stringPlus("startCount:", Integer.valueOf(this.startCount)));
        // Example: A starts (count 1, onFront), A opens B, B starts (2), A stops (1), B stops (0,
        // onBack). Android starts the new activity before stopping the old one, so moving between
        // activities never passes through 0.
        if (this.startCount == 1) {
            MDLog.i("AppStatusLifecycle", "onFront");
            isForeground = true;
            Iterator<ActivityStateListener> it2 = listeners.iterator();
            while (it2.hasNext()) {
                it2.next().onFront(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (activity instanceof VideoGuideActivity) {
            return;
        }
        if (Intrinsics.areEqual(startedActivity, activity)) {
            startedActivity = null;
        }
        this.startCount--;
        MDLog.d("testStatus", Intrinsics.stringPlus("curStop activity:", activity.getClass().getSimpleName()));
        MDLog.i("AppStatusLifecycle", Intrinsics.stringPlus("stopCount:", Integer.valueOf(this.startCount)));
        if (this.startCount == 0) {
            isForeground = false;
            MDLog.i("AppStatusLifecycle", "onBack");
            Iterator<ActivityStateListener> it2 = listeners.iterator();
            while (it2.hasNext()) {
                it2.next().onBack();
            }
        }
    }
}
