/*
 * Decides after each playback completion whether to restart the video or report that it finished,
 * then always reports progress as 1.0.
 */
package app.video;

import android.media.MediaPlayer;

import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.luaview.ud.view.LuaVideoView;
import com.pelrotia.tietie.luaview.ud.view.UDVideoView;

import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaValue;

/**
 * UDVideoView OnCompletion listener.
 *
 */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final UDVideoView view;

    public VideoCompletionListener(UDVideoView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        MDLog.i("UDVideoView", "onCompletion");
        // A negative repeat count loops forever; a positive one restarts while bufferCount is
        // below it, so with repeatTimes 2 completions one and two restart and the third calls
        // finishCallback; zero finishes at once.
        if (view.repeatTimes < 0) {
            ((LuaVideoView) view.getView()).start();
            if (view.willRepeatCallback != null) {
                view.willRepeatCallback.invoke(null);
            }
        } else if (view.repeatTimes > 0 && view.bufferCount < view.repeatTimes) {
            view.bufferCount++;
            ((LuaVideoView) view.getView()).start();
            if (view.willRepeatCallback != null) {
                view.willRepeatCallback.invoke(null);
            }
        } else {
            MDLog.i("UDVideoView", "playing onCompletion");
            if (view.finishCallback != null) {
                view.finishCallback.invoke(null);
            }
        }
        // Runs after whichever branch was taken, so a restart also reports full progress.
        if (view.progressCallback != null) {
            view.progressCallback.invoke(LuaValue.varargsOf(LuaNumber.i(1.0)));
        }
    }
}
