package app.ui.base;

import android.app.Application;

import java.util.LinkedList;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks, FragmentLifecycleListener {

    /**
     * Shared stack of entries keyed by activity hashCode. BaseActivity.finish removes the first
     * entry matching its own hash.
     */
    public static final LinkedList<ActivityEntry> activityStack = new LinkedList();

    public static final class ActivityEntry {
        public int hash;

        // Entries are equal when they refer to the same activity hash code
        @Override
        public boolean equals(Object object) {
            // Anything that is not an ActivityEntry falls back to identity comparison, and null
            // never matches.
            if (object == null || !(object instanceof ActivityEntry)){
                return super.equals(object);
            }
            return ((ActivityEntry) object).hash == hash;
        }
    }
}
