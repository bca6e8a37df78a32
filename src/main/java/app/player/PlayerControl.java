package app.player;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Only setDataSource declares IOException; playPath declares no checked exception.
 */
public interface PlayerControl {
    int getCurrentPosition();

    int getDuration();

    boolean isPlaying();

    void playPath(String str);

    void prepare(Function0<Unit> function0);

    void release();

    void reset();

    void setDataSource(String str) throws IOException;

    void start();
}
