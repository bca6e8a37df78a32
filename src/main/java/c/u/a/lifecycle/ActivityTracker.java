/*
 * Application-wide lifecycle callbacks that keep a list of live activities, count started
 * activities, and call TabSwitcher.selectTab when a screen resumes or the last counted activity
 * stops. Creation and destruction maintain the list, start and stop maintain the counter, and
 * resume picks the tab. It only receives events once registered with the Application.
 */
package c.u.a.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.album.tab.TabSwitcher;
import com.pelrotia.tietie.MainActivity;
import com.pelrotia.tietie.camera.speak.SpeakerActivity;
import com.pelrotia.tietie.chat.ChatActivity;
import com.pelrotia.tietie.guide.pip.VideoGuideActivity;
import com.pelrotia.tietie.main.MainFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Holds each activity from creation until destruction, in creation order, as strong
     * references.
     */
    public final List<Activity> activities = new ArrayList<>();

    // Started activities, not counting the video guide
    public int startedCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // VideoGuideActivity is skipped here and again on stop, so the count stays balanced.
        if (activity instanceof VideoGuideActivity) {
            return;
        }
        startedCount += 1;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Speaker and chat screens, or the main screen on tab 1, select 2; any other screen selects 1
        boolean flag = activity instanceof SpeakerActivity || activity instanceof ChatActivity;
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        // A MainActivity with no main fragment counts as not being on tab 1 and selects tab 1.
        if (!flag && !(mainActivity == null ? false : Intrinsics.areEqual((mainActivity.getMainFragment() == null ? null : Integer.valueOf(mainActivity.getMainFragment().currentTab)), 1))) {
            TabSwitcher.selectTab(1);
        } else {
            TabSwitcher.selectTab(2);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity instanceof VideoGuideActivity) {
            return;
        }
        startedCount -= 1;
        // Reaching 0 means every counted activity has stopped; for example, start A and B, then
        // stop both: 2 to 1 to 0, and tab 1 is selected.
        if (startedCount == 0) {
            TabSwitcher.selectTab(1);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
