/*
 * Fragment lifecycle listener that reports resumed fragments to the page dispatcher as page enter,
 * and paused ones as page exit. The helper's shouldSkip filter applies to both. ActivityTracker
 * registers one shared instance on each AppCompatActivity.
 */
package app.stats;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.stats.event.PageEvent;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentTracker extends FragmentManager.FragmentLifecycleCallbacks {

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(f, "f");

        PageEvent.dispatcher.onExit(f, false);

    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(f, "f");
        // Counterpart of onFragmentPaused: fragments implementing PageHelper get a page enter event.
        PageEvent.dispatcher.onEnter(f, false);
    }

}
