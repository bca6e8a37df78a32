/*
 * Hooks into the Android activity lifecycle to drive page statistics. Each AppCompatActivity gets
 * the one shared FragmentTracker registered on its support fragment manager when created, and
 * unregistered when destroyed. Resume and pause pass the activity to the page dispatcher as enter
 * and exit. Start and stop keep a started-activity count in StatsManager, and when it falls to
 * zero the background time is recorded.
 */
package app.stats;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.stats.event.PageEvent;
import app.stats.event.PageTrackable;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        // Only AppCompatActivity has a support fragment manager. Passing true also covers nested
        // child fragments, and every activity gets the same lazily created tracker.
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks((FragmentTracker) StatsManager.fragmentCallback.getValue(), true);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The count going from 0 to 1 means an activity started while none other was started.
        if (StatsManager.activeCount.incrementAndGet() == 1) {
            PageTrackable trackable = activity instanceof PageTrackable ? (PageTrackable) activity : null;
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        PageEvent.dispatcher.onEnter(activity, false);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PageEvent.dispatcher.onExit(activity, false);

    }

    @Override
    public void onActivityStopped(Activity activity) {
        int activityCount = StatsManager.activeCount.decrementAndGet();
        // Reaching 0 means no activity is started any more, so the time is stored and the
        // foreground flag cleared.
        if (activityCount == 0) {
            StatsManager.lastBackgroundTime = System.currentTimeMillis();
            StatsManager.inForeground = false;
        }
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(
                    (FragmentTracker) StatsManager.fragmentCallback.getValue()
            );
        }
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

}
