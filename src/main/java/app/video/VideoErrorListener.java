/*
 * Marks the video view as failed with status 5 and notifies the Lua fail callback on any player
 * error.
 */
package app.video;

import android.media.MediaPlayer;

import com.pelrotia.tietie.luaview.ud.view.UDVideoView;

/**
 * UDVideoView OnError listener.
 *
 */
public class VideoErrorListener implements MediaPlayer.OnErrorListener {

    public final UDVideoView view;

    public VideoErrorListener(UDVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        view.playStatus = 5;
        if (view.failCallback != null) {
            view.failCallback.invoke(null);
        }
        // Returning true reports the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
