/*
 * Turns MediaPlayer info events into play status values and Lua callbacks: rendering start sets 3,
 * buffering start 1 and buffering end 2.
 */
package app.video;

import android.media.MediaPlayer;

import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.luaview.ud.view.UDVideoView;

/**
 * UDVideoView OnInfo listener.
 *
 */
public class VideoInfoListener implements MediaPlayer.OnInfoListener {

    public final UDVideoView view;

    public VideoInfoListener(UDVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        MDLog.i("UDVideoView", "onInfo:%d", what);
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            view.playStatus = 3;
            // The started flag keeps the start callback to one call; it is set only when a
            // callback exists, so a callback assigned later still fires once.
            if (view.didStartCallback != null && !view.started) {
                view.started = true;
                MDLog.i("UDVideoView", "playing start");
                view.didStartCallback.invoke(null);
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            view.playStatus = 1;
            // start stalling
            if (view.startStallingCallback != null) {
                view.startStallingCallback.invoke(null);
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            view.playStatus = 2;
            // end stalling
            if (view.endStallingCallback != null) {
                view.endStallingCallback.invoke(null);
            }
        }
        // All info codes are reported as handled, including those only logged.
        return true;
    }
}
