package album.single.feed.listener;

import android.media.MediaPlayer;

import com.pelrotia.tietie.album.single.feed.DonutFeedFragment;

public final class DonutInfoListener implements MediaPlayer.OnInfoListener {
    public final DonutFeedFragment this$0;

    public DonutInfoListener(DonutFeedFragment donutFeedFragment) {
        this.this$0 = donutFeedFragment;
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        DonutFeedFragment.onVideoInfo(this.this$0, mediaPlayer, what, extra);
        // Returning false reports the info as not handled, so other info handling still applies.
        return false;
    }
}
