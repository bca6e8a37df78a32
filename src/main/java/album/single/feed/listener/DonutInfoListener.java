/*
 * Routes MediaPlayer info events for a donut feed page to the static
 * DonutFeedFragment.onVideoInfo, along with the fragment captured at construction.
 */
package album.single.feed.listener;

import android.media.MediaPlayer;

import com.pelrotia.tietie.album.single.feed.DonutFeedFragment;

public final class DonutInfoListener implements MediaPlayer.OnInfoListener {
    public final DonutFeedFragment fragment;

    public DonutInfoListener(DonutFeedFragment donutFeedFragment) {
        this.fragment = donutFeedFragment;
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        DonutFeedFragment.onVideoInfo(this.fragment, mediaPlayer, what, extra);
        // Returning false tells MediaPlayer the info was not handled, even though the fragment has
        // already reacted to it.
        return false;
    }
}
