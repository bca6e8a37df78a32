/*
 * Handles a tap on the session list's add icon as a Kotlin one-argument function from View to
 * Unit. It first records a tracking event. It then looks for the enclosing MainFragment, starting
 * from the list fragment's parent, and shows a new CreateGroupFragment on it.
 */
package app.session;

import app.util2.EventTracker;

import com.pelrotia.tietie.main.MainFragment;
import com.pelrotia.tietie.session.CreateGroupFragment;
import com.pelrotia.tietie.session.SessionListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AddIconClickListener extends Lambda<Unit> implements Function1<android.view.View, Unit> {
    public final SessionListFragment fragment;

    @Override
    public Unit invoke(android.view.View view) {
        // A failing tracking call must not stop the click from being handled.
        try {
            EventTracker.instance.track("im_add_icon_click", new java.util.LinkedHashMap<>(), false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // If no MainFragment is found, the tap only records the event and opens nothing.
        MainFragment mainFragment = this.fragment.findFragment(this.fragment.getParentFragment(), MainFragment.class);
        if (mainFragment != null) {
            mainFragment.showExtraFragment(new CreateGroupFragment(), true);
        }
        return Unit.INSTANCE;
    }

    public AddIconClickListener(SessionListFragment sessionListFragment) {
        // The 1 passed up is the lambda's arity, matching the single View argument.
        super(1);
        this.fragment = sessionListFragment;
    }
}
