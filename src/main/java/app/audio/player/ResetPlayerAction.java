/*
 * Reset action that SpeakerPlayer registers under type 2 in its action map.
 */
package app.audio.player;

import app.player.PlayerControl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Drops all queued messages and stops the player. */
public final class ResetPlayerAction extends Lambda implements Function0 {
    public final SpeakerPlayer player;

    public ResetPlayerAction(SpeakerPlayer speakerPlayer) {
        super(0);
        this.player = speakerPlayer;
    }

    @Override
    public Object invoke() {
        // The queue is cleared first so trySendFinish finds it empty and always tells the listener
        // that playback ended.
        this.player.queue.clear();
        SpeakerPlayer speakerPlayer = this.player;
        speakerPlayer.trySendFinish();
        PlayerControl playerControl = speakerPlayer.playerControl;
        if (playerControl != null) {
            playerControl.reset();
        }
        // State 2 makes playNext, the tone callback and the prepared callback stop instead of
        // playing.
        this.player.state = 2;
        return Unit.INSTANCE;
    }
}
