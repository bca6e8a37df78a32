/*
 * Mirrors MediaPlayer buffering events onto the owning UDAudioPlayer: buffering start sets
 * playStatus to 1 and runs the start-stalling callback, and buffering end sets it to 2 and runs
 * the end-stalling callback.
 */
package app.cache.props;

import android.media.MediaPlayer;

import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.luaview.ud.app.UDAudioPlayer;

/**
 * 媒体信息类监听器
 */
public class AudioInfoListener implements MediaPlayer.OnInfoListener {

    public final UDAudioPlayer player;

    public AudioInfoListener(UDAudioPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        MDLog.i("UDAudioPlayer", "onInfo:%d", what);
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            player.playStatus = 1;
            if (player.startStallingCallback != null) {
                player.startStallingCallback.invoke(null);
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            player.playStatus = 2;
            if (player.endStallingCallback != null) {
                player.endStallingCallback.invoke(null);
            }
        }
        // Every info code is reported as handled, including the ones ignored above.
        return true;
    }
}
