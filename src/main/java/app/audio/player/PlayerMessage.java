/*
 * One queued audio item for SpeakerPlayer: its audio source, a tracking map, an ordering time and
 * its owner.
 */
package app.audio.player;

import text.builder.StringBuilders;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerMessage {
    public final String audio;
    public String owner;
    public Map<String, String> logMap;
    /**
     * Priority key for the queue; SpeakerPlayer plays smaller times first.
     */
    public final long time;

    public PlayerMessage(String audio, Map<String, String> logMap, long time, String owner) {
        Intrinsics.checkNotNullParameter(audio, "audio");
        Intrinsics.checkNotNullParameter(logMap, "logMap");
        Intrinsics.checkNotNullParameter(owner, "owner");
        this.audio = audio;
        this.logMap = logMap;
        this.time = time;
        this.owner = owner;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hash use only audio, so two messages with the same source are equal
        // whatever their time or owner, while the queue still orders them by time.
        if (obj instanceof PlayerMessage) {
            return Intrinsics.areEqual(this.audio, ((PlayerMessage) obj).audio);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.audio.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = StringBuilders.newBuilder("PlayerMessage(audio=");
        builder.append(this.audio);
        builder.append(", logMap=");
        builder.append(this.logMap);
        builder.append(", time=");
        builder.append(this.time);
        builder.append(", owner=");
        return StringBuilders.appendAndFinish(builder, this.owner, ')');
    }
}
