/*
 * Completion callback installed on a SpeakerPlayer's media controller that logs when a clip ends
 * and moves on to the next queued message.
 */
package app.audio.player;

import com.galravan.mdlog.MDLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PlaybackCompleteAction extends Lambda implements Function0 {
    public final SpeakerPlayer player;

    public PlaybackCompleteAction(SpeakerPlayer speakerPlayer) {
        super(0);
        this.player = speakerPlayer;
    }

    @Override
    public Object invoke() {
        MDLog.i("SpeakerPlayer", Intrinsics.stringPlus(this.player.owner, " complete"));
        // trySendFinish must run first because it clears isPlaying; without that, playNext would
        // see the player as busy and start nothing.
        this.player.trySendFinish();
        this.player.playNext();
        return Unit.INSTANCE;
    }
}
