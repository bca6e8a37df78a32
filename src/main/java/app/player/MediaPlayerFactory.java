package app.player;

import android.media.MediaPlayer;

import p.w.b.Function0;
import p.w.c.Lambda;

/**
 * Stateless factory shared through INSTANCE; every invoke creates a new MediaPlayer.
 */
public final class MediaPlayerFactory extends Lambda implements Function0<MediaPlayer> {
    public static final MediaPlayerFactory INSTANCE = new MediaPlayerFactory();

    public MediaPlayerFactory() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override // p.w.b.Function0
    public MediaPlayer invoke() {
        return new MediaPlayer();
    }
}
