/*
 * Implements PlayerControl on top of one Android MediaPlayer, which MediaPlayerFactory creates
 * lazily the first time any method touches it and which is reused afterward. Callbacks given as
 * Kotlin functions are wrapped in MediaPlayer listeners through small static adapters. playPath
 * covers source, preparation and start in one call, while setDataSource, prepare and start let
 * callers run those steps themselves.
 */
package app.player;

import android.media.MediaPlayer;

import java.io.IOException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class MediaPlayerController implements PlayerControl {

    /**
     * Lazy uses the default synchronized mode, so only one MediaPlayer is built even if threads
     * race on the first access.
     */
    public final Lazy player$delegate = LazyKt.lazy(MediaPlayerFactory.INSTANCE);

    public final MediaPlayer getPlayer() {
        return (MediaPlayer) this.player$delegate.getValue();
    }

    public static final void runComplete(Function0 complete, MediaPlayer mediaPlayer) {
        Intrinsics.checkNotNullParameter(complete, "$complete");
        complete.invoke();
    }

    public void setCompletionListener(Function0<Unit> complete) {
        Intrinsics.checkNotNullParameter(complete, "complete");
        getPlayer().setOnCompletionListener(mediaPlayer -> runComplete(complete, mediaPlayer));
    }

    @Override
    public void prepare(Function0<Unit> prepareEnd) {
        Intrinsics.checkNotNullParameter(prepareEnd, "prepareEnd");
        getPlayer().setOnPreparedListener(mediaPlayer -> runPrepareEnd(prepareEnd, mediaPlayer));
        getPlayer().prepareAsync();
    }

    public static final void runPrepareEnd(Function0 prepareEnd, MediaPlayer mediaPlayer) {
        Intrinsics.checkNotNullParameter(prepareEnd, "$prepareEnd");
        prepareEnd.invoke();
    }

    /**
     * Adapts a three-argument error callback to the shape of MediaPlayer's error listener; its
     * Boolean result is returned as the handled flag.
     */
    public static final boolean handleError(Function3 error, MediaPlayer mediaPlayer, int what, int extra) {
        Intrinsics.checkNotNullParameter(error, "$error");
        Intrinsics.checkNotNullExpressionValue(mediaPlayer, "mp");
        return ((Boolean) error.invoke(mediaPlayer, Integer.valueOf(what), Integer.valueOf(extra))).booleanValue();
    }

    @Override
    public int getDuration() {
        return getPlayer().getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return getPlayer().getCurrentPosition();
    }

    @Override
    public void start() {
        getPlayer().start();
    }

    @Override
    public void playPath(String path) {
        try {
            Intrinsics.checkNotNullParameter(path, "path");
            getPlayer().setDataSource(path);
            getPlayer().prepareAsync();
            // start runs only from the prepared callback, since MediaPlayer cannot start until
            // asynchronous preparation ends.
            getPlayer().setOnPreparedListener(mediaPlayer -> startOnPrepared(this, mediaPlayer));
        } catch (Throwable th) {
            // A checked IOException from setDataSource is rethrown unchanged, even though playPath
            // declares none.
            throw sneakyThrow(th);
        }
    }

    public static final void startOnPrepared(MediaPlayerController controller, MediaPlayer mediaPlayer) {
        Intrinsics.checkNotNullParameter(controller, "this$0");
        controller.getPlayer().start();
    }

    @Override
    public boolean isPlaying() {
        return getPlayer().isPlaying();
    }

    @Override
    public void reset() {
        getPlayer().reset();
    }

    @Override
    public void release() {
        // Release ends this controller's use of the player: the lazy keeps the released instance,
        // so no further calls should follow.
        getPlayer().release();
    }

    @Override
    public void setDataSource(String path) throws IOException {
        Intrinsics.checkNotNullParameter(path, "path");
        getPlayer().setDataSource(path);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
