/*
 * Reports MediaPlayer errors to the owning UDAudioPlayer: playStatus becomes 5 and the fail
 * callback, if set, runs.
 */
package app.cache.props;

import android.media.MediaPlayer;

import com.pelrotia.tietie.luaview.ud.app.UDAudioPlayer;

/**
 * 异常回调
 */
public class AudioErrorListener implements MediaPlayer.OnErrorListener {

    public final UDAudioPlayer player;

    public AudioErrorListener(UDAudioPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        player.playStatus = 5;
        if (player.failCallback != null) {
            player.failCallback.invoke(null);
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call its
        // completion listener.
        return true;
    }
}
