/*
 * Bridges MediaPlayer info callbacks to the guide video fragment, passing the player and both
 * codes unchanged to its onVideoInfo.
 */
package app.guide.node.item;

import android.media.MediaPlayer;

import com.pelrotia.tietie.guide.node.itemmodel.GuideVideoFragment;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final GuideVideoFragment fragment;

    public VideoInfoListener(GuideVideoFragment guideVideoFragment) {
        this.fragment = guideVideoFragment;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // Every info event is handled (true).
        this.fragment.onVideoInfo(mediaPlayer, what, extra);
        return true;
    }
}
