/*
 * Exposes an audio player to Lua scripts as userdata. Each call arrives as a LuaValue array and
 * returns a LuaValue array or null. A call with no arguments reads a property, and a call with
 * arguments sets it. Every method works on one shared LuaAudioPlayer and its MediaPlayer. src
 * loads a source and attaches listeners that receive this object, play prepares asynchronously and
 * starts playback in the prepared listener, and reportProgress then polls the position every 500
 * ms while playback continues.
 */
package com.pelrotia.tietie.luaview.ud.app;

import android.media.MediaPlayer;

import app.cache.props.AudioCompletionListener;
import app.cache.props.AudioErrorListener;
import app.cache.props.AudioInfoListener;
import app.cache.props.LuaAudioPlayer;

import app.lua.view.thread.BackgroundExecutor;

import com.galravan.mdlog.MDLog;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.utils.LuaApiUsed;

/**
 * 简单封装一层API
 */
@LuaApiUsed
public class UDAudioPlayer extends LuaUserdata {
    /**
     * Lua-visible method names; every entry has a same-named public method below that takes and
     * returns LuaValue arrays.
     */
    public static final String[] methods = {"src", "repeatCount", "mute", "play", "pause", "getPlayStatus", "seek",
            "reset", "setDidStartCallback", "setStartStallingCallback", "setEndStallingCallback", "setFinishCallback",
            "setFailCallback", "setProgressCallback", "setWillRepeatCallback",
            "getTotalDuration"};
    /**
     * Lua callbacks, each set by its set...Callback method and cleared when that method is called
     * with no argument; of these, only didStartCallback and progressCallback are invoked in this
     * class.
     */
    public LuaFunction didStartCallback;
    public LuaFunction startStallingCallback;
    public LuaFunction endStallingCallback;
    public LuaFunction finishCallback;
    public LuaFunction failCallback;
    public LuaFunction progressCallback;
    public LuaFunction willRepeatCallback;
    /**
     * One player per userdata; src and reset call release2 on it before it is reused.
     */
    public LuaAudioPlayer player = new LuaAudioPlayer();
    /**
     * Stored and returned by repeatCount; play and reset set playedCount back to 0 and started
     * back to false.
     */
    public int repeatCount = 0;
    public int playedCount = 0;
    /**
     * Guards didStartCallback so it fires at most once per play call, even if the prepared
     * listener runs again.
     */
    public boolean started = false;
    // 3 播放中，4 暂停
    public int playStatus = 0;

    @LuaApiUsed
    public UDAudioPlayer(Globals globals, Object rawData) {
        super(globals, rawData);
    }

    @LuaApiUsed
    public UDAudioPlayer(long L, LuaValue[] initParams) {
        super(L, initParams);
    }

    /**
     * With no argument, returns the stored data source as a Lua string. With an argument, releases
     * the current player, stores the new path (an empty string when the Lua value yields no Java
     * string), hands the path to MediaPlayer and attaches info, completion and error listeners
     * bound to this object.
     */
    @LuaApiUsed
    public LuaValue[] src(LuaValue[] params) {
        if (params.length == 0) {
            String currentSrc = player.getDataSource();
            MDLog.i("UDAudioPlayer", "getSrc:%s", currentSrc);
            return LuaValue.rString(currentSrc);
        }
        player.release2();
        String src = params[0].toJavaString();
        player.setDataSource(src == null ? "" : src);
        // A failing setDataSource is only logged; the listeners below are still attached.
        try {
            player.getPlayer().setDataSource(src);
        } catch (Throwable e) {
            MDLog.printErrStackTrace(player.getTAG(), e);
        }
        MDLog.i("UDAudioPlayer", "setSrc:%s", src);
        player.getPlayer().setOnInfoListener(new AudioInfoListener(this));
        player.getPlayer().setOnCompletionListener(new AudioCompletionListener(this));
        player.getPlayer().setOnErrorListener(new AudioErrorListener(this));
        return null;
    }

    /**
     * The getter returns the stored count; the setter stores the Lua value as an int and turns off
     * MediaPlayer looping.
     */
    @LuaApiUsed
    public LuaValue[] repeatCount(LuaValue[] params) {
        if (params.length == 0) {
            MDLog.i("UDAudioPlayer", "getRepeatCount:%d", repeatCount);
            return LuaValue.rNumber(repeatCount);
        }
        repeatCount = params[0].toInt();
        MDLog.i("UDAudioPlayer", "setRepeatCount:%d", repeatCount);
        player.getPlayer().setLooping(false);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] mute(LuaValue[] params) {
        if (params.length == 0) {
            boolean isMuted = player.getMuted();
            MDLog.i("UDAudioPlayer", "getMute:%s", isMuted);
            return LuaValue.rBoolean(isMuted);
        }
        boolean muted = params[0].toBoolean();
        player.setMuted(muted);
        // Sets both channels to 0 when muted and to 1 (full) otherwise, so unmuting always
        // restores full volume rather than any earlier level.
        if (muted) {
            player.getPlayer().setVolume(0.0F, 0.0F);
        } else {
            player.getPlayer().setVolume(1.0F, 1.0F);
        }
        MDLog.i("UDAudioPlayer", "setMute:%s", muted);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] play(LuaValue[] params) {
        MDLog.i("UDAudioPlayer", "play");
        // Stops any current playback and clears the repeat and start state before preparing again,
        // so each play call can fire didStartCallback once more.
        player.stop2();
        playedCount = 0;
        started = false;
        // Runs once the asynchronous prepare finishes: it starts playback, sets status 3, fires
        // the start callback only on the first prepare after play, then starts the 500 ms progress
        // loop.
        MediaPlayer.OnPreparedListener listener = mp -> {
            player.start2();
            playStatus = 3;
            if (didStartCallback != null && !started) {
                started = true;
                MDLog.i("UDAudioPlayer", "playing start");
                didStartCallback.invoke(null);
            }
            reportProgress();
        };
        player.getPlayer().setOnPreparedListener(listener);
        try {
            // Errors from prepareAsync, for example when the player is in the wrong state, are
            // only logged, so the listener does not run and playStatus keeps its value.
            player.getPlayer().prepareAsync();
        } catch (Throwable e) {
            MDLog.printErrStackTrace(player.getTAG(), e);
        }
        return null;
    }

    @LuaApiUsed
    public LuaValue[] pause(LuaValue[] params) {
        MDLog.i("UDAudioPlayer", "pause");
        try {
            player.getPlayer().pause();
        } catch (Throwable e) {
            MDLog.printErrStackTrace(player.getTAG(), e);
        }
        // Set after the try, so status 4 is recorded even if pause threw.
        playStatus = 4;
        return null;
    }

    @LuaApiUsed
    public LuaValue[] getPlayStatus(LuaValue[] params) {
        MDLog.i("UDAudioPlayer", "getPlayStatus:%d", playStatus);
        return LuaValue.rNumber(playStatus);
    }

    @LuaApiUsed
    public LuaValue[] seek(LuaValue[] params) {
        if (params.length > 0) {
            float target = params[0].toFloat();
            MDLog.i("UDAudioPlayer", "seek:%f", target);
            // Lua passes a fraction of the length: with a 120000 ms duration, 0.5 gives position
            // 60000, and the cast truncates toward zero. The seek only happens while playing, so a
            // seek while paused is dropped.
            int position = (int) (player.getDuration2() * target); //单位是ms
            try {
                if (player.isPlaying2()) {
                    player.getPlayer().seekTo(position);
                }
            } catch (Throwable e) {
                MDLog.printErrStackTrace(player.getTAG(), e);
            }
        }
        return null;
    }

    @LuaApiUsed
    public LuaValue[] reset(LuaValue[] params) {
        MDLog.i("UDAudioPlayer", "reset");
        // Releases the player and clears the counters; playStatus keeps its last value.
        player.release2();
        playedCount = 0;
        started = false;
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setFinishCallback(LuaValue[] params) {
        MDLog.i("UDAudioPlayer", "setFinishCallback");
        // No argument clears the callback; every set...Callback method below follows the same
        // pattern.
        finishCallback = params.length != 0 ? params[0].toLuaFunction() : null;
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setFailCallback(LuaValue[] params) {
        MDLog.i("UDAudioPlayer", "setFailCallback");
        failCallback = params.length != 0 ? params[0].toLuaFunction() : null;
        return null;
    }

    @LuaApiUsed
    public LuaValue[] getTotalDuration(LuaValue[] params) {
        // Converts ms to seconds for Lua, e.g. 185000 becomes 185.0.
        float duration = player.getDuration2() / 1000.0F; //单位是ms
        MDLog.i("UDAudioPlayer", "getTotalDuration:%f", duration);
        return LuaValue.rNumber(duration);
    }

    @LuaApiUsed
    public LuaValue[] setDidStartCallback(LuaValue[] params) {
        MDLog.i("UDAudioPlayer", "setDidStartCallback");
        didStartCallback = params.length != 0 ? params[0].toLuaFunction() : null;
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setStartStallingCallback(LuaValue[] params) {
        MDLog.i("UDAudioPlayer", "setStartStallingCallback");
        startStallingCallback = params.length != 0 ? params[0].toLuaFunction() : null;
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setEndStallingCallback(LuaValue[] params) {
        MDLog.i("UDAudioPlayer", "setEndStallingCallback");
        endStallingCallback = params.length != 0 ? params[0].toLuaFunction() : null;
        return null;
    }
    @LuaApiUsed
    public LuaValue[] setProgressCallback(LuaValue[] params) {
        MDLog.i("UDAudioPlayer", "setProgressCallback");
        progressCallback = params.length != 0 ? params[0].toLuaFunction() : null;
        return null;
    }
    @LuaApiUsed
    public LuaValue[] setWillRepeatCallback(LuaValue[] params) {
        MDLog.i("UDAudioPlayer", "setWillRepeatCallback");
        willRepeatCallback = params.length != 0 ? params[0].toLuaFunction() : null;
        return null;
    }

    // 播放中每500ms回调一次播放进度
    public final void reportProgress() {
        // Reschedules itself only while playing with a positive duration, so the loop ends by
        // itself once playback stops or pauses; the duration check also keeps the divisor below
        // nonzero.
        if (player.isPlaying2() && player.getDuration2() > 0) {
            // Progress is position over duration, e.g. 30000 / 120000 = 0.25.
            float progress = (float) player.getPlayer().getCurrentPosition() / player.getDuration2();
            MDLog.i("UDAudioPlayer", "getPlayProcess:%f", progress);
            // Read into a local once, so the null check and the invoke see the same callback.
            LuaFunction callback = this.progressCallback;
            if (callback != null) {
                callback.invoke(LuaValue.varargsOf(LuaNumber.i(progress)));
            }
            // Each run posts the next one 500 ms later on BackgroundExecutor under the tag
            // UDAudioPlayer.
            BackgroundExecutor.postDelayed("UDAudioPlayer", this::reportProgress, 500L);
        }
    }
}
