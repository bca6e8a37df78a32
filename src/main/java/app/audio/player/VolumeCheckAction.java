/*
 * Holds the player so that this object can be passed wherever a Kotlin () -> Unit is expected.
 */
package app.audio.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Turns autoplay back on (state 1) and plays what is queued. */
public final class VolumeCheckAction extends Lambda implements Function0 {
    public final SpeakerPlayer player;

    public VolumeCheckAction(SpeakerPlayer speakerPlayer) {
        // The 0 is the arity the Kotlin Lambda base records, matching Function0.
        super(0);
        this.player = speakerPlayer;
    }

    @Override
    public Object invoke() {
        this.player.state = 1;
        this.player.playNext();
        return Unit.INSTANCE;
    }
}
