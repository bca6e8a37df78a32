/*
 * Initializer for MediaPlayerController's lazy player. The shared INSTANCE builds a new,
 * unconfigured MediaPlayer on each invoke, and the lazy calls it once.
 */
package app.player;

import android.media.MediaPlayer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MediaPlayerFactory extends Lambda<MediaPlayer> implements Function0<MediaPlayer> {
    public static final MediaPlayerFactory INSTANCE = new MediaPlayerFactory();

    public MediaPlayerFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public MediaPlayer invoke() {
        return new MediaPlayer();
    }
}
