/*
 * Lazy initializer behind TabSwitcher's state holder. Each invoke builds a new SpeakerPlayer from
 * fixed arguments, and TabSwitcher reads that object's state and per-tab actions.
 */
package app.album.tab;

import app.audio.player.SpeakerPlayer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TabStateInitializer extends Lambda implements Function0 {
    public static final TabStateInitializer INSTANCE = new TabStateInitializer();

    public TabStateInitializer() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return new SpeakerPlayer("auto", 1, null, null, 12);
    }
}
