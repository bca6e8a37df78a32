/*
 * Starts playback of the given VideoView as soon as its MediaPlayer reports it is prepared, so no
 * further start call is needed.
 */
package app.guide.video;

import android.media.MediaPlayer;

import com.pelrotia.tietie.video.VideoView;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoView videoView;

    public VideoPreparedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.videoView.start();
    }
}
