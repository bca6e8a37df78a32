package app.album.tab;

import app.audio.player.SpeakerPlayer;


import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TabSwitcher {
    public static final TabSwitcher instance = null;
    public static final AtomicBoolean attached;
    public static final Lazy stateHolder;

    static {
        stateHolder = kotlin.LazyKt.lazy(TabStateInitializer.INSTANCE);
        attached = new AtomicBoolean(false);
    }

    /**
     * Runs the action registered for tab tabType unless it already matches the current state. A tab
     * with no action does nothing, and state is not updated here.
     */
    public static final void selectTab(int tabType) {
        SpeakerPlayer speakerPlayer = (SpeakerPlayer) stateHolder.getValue();
        if (!(speakerPlayer.state == tabType)) {
            Function0<Unit> action = speakerPlayer.actionsByType.get(tabType);
            if (action != null) {
                action.invoke();
            }
        }
    }
}
