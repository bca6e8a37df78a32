package app.cache.props;

import android.media.MediaPlayer;

import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.luaview.ud.app.UDAudioPlayer;

import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaValue;

/**
 * 播放结束回调
 */
public class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

    public final UDAudioPlayer player;

    public AudioCompletionListener(UDAudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        MDLog.i("UDAudioPlayer", "onCompletion");
        // A negative repeatCount loops forever without touching playedCount. A positive count
        // replays until playedCount reaches it; for example, 2 gives two replays and finishes on
        // the third completion. Zero finishes at once.
        if (player.repeatCount < 0) {
            //无限播放
            player.player.start2();
            if (player.willRepeatCallback != null) {
                player.willRepeatCallback.invoke(null);
            }
        } else if (player.repeatCount > 0 && player.playedCount < player.repeatCount) {
            //循环播放
            player.playedCount++;
            player.player.start2();
            if (player.willRepeatCallback != null) {
                player.willRepeatCallback.invoke(null);
            }
        } else {
            //播放结束
            MDLog.i("UDAudioPlayer", "playing onCompletion");
            if (player.finishCallback != null) {
                player.finishCallback.invoke(null);
            }
        }
        // Progress 1.0 is sent on every completion, including ones that replay.
        if (player.progressCallback != null) {
            player.progressCallback.invoke(LuaValue.varargsOf(LuaNumber.i(1.0)));
        }
    }
}
