/*
 * Tracks live activities in a static list keyed only by hash code: each created activity appends
 * an entry, and each destroyed one removes the first entry with the same hash. Removal works with
 * a freshly built entry because ActivityEntry equality compares just the hash field.
 * BaseActivity.finish removes from the same list earlier, so the later destroy callback usually
 * finds nothing left to remove. Every other activity and fragment callback has an empty body.
 */
package app.ui.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.LinkedList;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks, FragmentLifecycleListener {

    /**
     * The list is shared, unsynchronized and kept in creation order. Two activities with equal
     * hash codes give two equal entries, and each removal drops only the first of them.
     */
    public static final LinkedList<ActivityEntry> activityStack = new LinkedList();

    public static final class ActivityEntry {
        public int hash;

        // Entries are equal when they refer to the same activity hash code
        @Override
        public boolean equals(Object object) {
            // A null or non-entry argument falls back to identity comparison, which is false here,
            // so only entries with the same hash count as equal.
            if (object == null || !(object instanceof ActivityEntry)){
                return super.equals(object);
            }
            return ((ActivityEntry) object).hash == hash;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityEntry entry = new ActivityEntry();
        entry.hash = activity.hashCode();
        // Appends at the tail, so the newest activity is always last.
        activityStack.add(entry);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityEntry entry = new ActivityEntry();
        entry.hash = activity.hashCode();
        // If the entry was already removed, for example by BaseActivity.finish, remove finds no
        // match and the list is left unchanged.
        activityStack.remove(entry);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onFragmentAttached(Fragment fragment, Activity activity) {
    }

    @Override
    public void onFragmentCreated(Fragment fragment, Bundle bundle) {
    }

    @Override
    public void onFragmentCreateView(Fragment fragment, LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    }

    @Override
    public void onFragmentDestroyed(Fragment fragment) {
    }

    @Override
    public void onFragmentDetached(Fragment fragment) {
    }

    @Override
    public void onFragmentPaused(Fragment fragment) {
    }

    @Override
    public void onFragmentPreAttached(Fragment fragment) {
    }

    @Override
    public void onFragmentPreCreated(Fragment fragment) {
    }

    @Override
    public void onFragmentPreDetached(Fragment fragment) {
    }

    @Override
    public void onFragmentResumed(Fragment fragment) {
    }

    @Override
    public void onFragmentSaveInstanceState(Fragment fragment, Bundle bundle) {
    }

    @Override
    public void onFragmentStarted(Fragment fragment) {
    }

    @Override
    public void onFragmentStopped(Fragment fragment) {
    }

    @Override
    public void onFragmentViewCreated(Fragment fragment, Bundle bundle) {
    }

    @Override
    public void onFragmentViewDestroyed(Fragment fragment) {
    }
}
