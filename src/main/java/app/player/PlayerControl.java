/*
 * Playback contract for a single media source: position and duration queries, a one-call playPath,
 * and separate source, prepare and start steps.
 */
package app.player;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface PlayerControl {
    int getCurrentPosition();

    int getDuration();

    boolean isPlaying();

    void playPath(String path);

    void prepare(Function0<Unit> prepareEnd);

    void release();

    void reset();

    void setDataSource(String path) throws IOException;

    void start();
}
