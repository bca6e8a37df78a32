/*
 * Lua short video player over LuaVideoView. src sets the data source and attaches info, view,
 * completion and error listeners that each get this wrapper, which holds the Lua callbacks and the
 * counters repeatTimes, bufferCount, started and playbackPosition. play restarts from the start:
 * it stops current playback, clears the counters and prepares asynchronously, starting the view
 * once prepared. pause, seek and mute act on the inner videoView and skip it when it is null.
 * Listeners are attached only by src.
 */
package com.pelrotia.tietie.luaview.ud.view;

import android.media.MediaPlayer;
import android.view.View;

import app.video.VideoCompletionListener;
import app.video.VideoErrorListener;
import app.video.VideoInfoListener;
import app.video.VideoViewListener;

import com.galravan.mdlog.MDLog;
import com.talvetra.mls.fun.ud.view.UDView;
import com.pelrotia.tietie.video.VideoView;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;

import org.luaj.vm2.utils.LuaApiUsed;

/**
 * 短视频播放器
 */
@LuaApiUsed
public class UDVideoView extends UDView {
    @LuaApiUsed
    public UDVideoView(Globals g, LuaVideoView p) {
        super(g, p);
    }

    @LuaApiUsed
    public UDVideoView(long p, LuaValue[] v) {
        super(p, v);
    }

    @LuaApiUsed
    public UDVideoView(Globals g) {
        super(g);
    }

    @Override
    public View F(LuaValue[] initParams) {
        return newView();
    }

    public LuaVideoView newView() {
        MDLog.i("UDVideoView", "newView");
        return new LuaVideoView(t());
    }

    @Override
    public void __onLuaGc() {
        // After the base cleanup the view is paused, so a collected Lua object leaves no playing
        // video.
        super.__onLuaGc();
        ((LuaVideoView) B).pause();
        MDLog.i("UDVideoView", "__onLuaGc");
    }

    /**
     * Names Lua can call; each matches a method below taking and returning LuaValue arrays.
     */
    public static final String[] luaMethodNames = {
            "src",
            "repeatCount",
            "mute",
            "play",
            "pause",
            "getPlayStatus",
            "seek",
            "reset",
            "setDidStartCallback",
            "setStartStallingCallback",
            "setEndStallingCallback",
            "setFinishCallback",
            "setFailCallback",
            "setProgressCallback",
            "setWillRepeatCallback",
            "getTotalDuration",
    };
    /*******************************API*******************************/
    public long playbackPosition;

    // 循环播放次数，默认为0
    public int repeatTimes = 0;

    /**
     * Cleared to 0 by play and reset.
     */
    public int bufferCount = 0;
    /**
     * Starts at 0; pause is the only place here that sets it, to 4. getPlayStatus returns the
     * number as is.
     */
    public int playStatus = PLAY_STATUS_UNKNOWN;
    private static final int PLAY_STATUS_UNKNOWN = 0;
    private static final int PLAY_STATUS_CLICK_PAUSE = 4;

    public LuaFunction didStartCallback;

    /**
     * Cleared to false by play and reset.
     */
    public boolean started = false;
    public LuaFunction startStallingCallback;

    public LuaFunction endStallingCallback;
    public LuaFunction finishCallback;
    public LuaFunction failCallback;
    public LuaFunction progressCallback;
    public LuaFunction willRepeatCallback;

    /**
     * 视频播放地址
     */
    @LuaApiUsed
    public LuaValue[] src(LuaValue[] values) {
        // No argument makes this a getter returning the current URL; any argument sets a new
        // source.
        if (values.length == 0) {
            String src = ((LuaVideoView) B).getUrl();
            MDLog.i("UDVideoView", "getSrc:%s", src);
            return LuaValue.rString(src);
        } else {
            ((LuaVideoView) B).pause();
            // Playback is paused before the source changes, and the four listeners are built anew
            // on every set.
            String urlStr = values[0].toJavaString();
            ((LuaVideoView) B).setDataSource(urlStr);
            MDLog.i("UDVideoView", "setSrc:%s", urlStr);
            ((LuaVideoView) B).setOnInfoListener(new VideoInfoListener(this));
            ((LuaVideoView) B).setVideoListener(new VideoViewListener(this));
            ((LuaVideoView) B).setOnCompletionListener(new VideoCompletionListener(this));
            ((LuaVideoView) B).setOnErrorListener(new VideoErrorListener(this));
        }
        // The setter returns no values to Lua.
        return null;
    }

    /**
     * 循环次数
     */
    @LuaApiUsed
    public LuaValue[] repeatCount(LuaValue[] values) {
        if (values.length == 0) {
            MDLog.i("UDVideoView", "getRepeatCount:%d", repeatTimes);
            return LuaValue.rNumber(repeatTimes);
        } else {
            // Only stored here; setting it also turns off the player's own looping.
            repeatTimes = values[0].toInt();
            MDLog.i("UDVideoView", "setRepeatCount:%d", repeatTimes);
            // 关闭播放器自带的循环
            ((LuaVideoView) B).setLooping(false);
            return null;
        }
    }

    /**
     * 静音
     */
    @LuaApiUsed
    public LuaValue[] mute(LuaValue[] values) {
        if (values.length == 0) {
            // Without an inner videoView the getter reports not muted.
            boolean bool = ((LuaVideoView) B).videoView == null ? false : ((LuaVideoView) B).videoView.muted;
            MDLog.i("UDVideoView", "getMute:%s", bool);
            return LuaValue.rBoolean(bool);
        } else {
            boolean bool = values[0].toBoolean();
            // Without an inner videoView the setting is dropped, though it is still logged.
            if (((LuaVideoView) B).videoView != null) {
                ((LuaVideoView) B).videoView.setMuted(bool);
            }
            MDLog.i("UDVideoView", "setMute:%s", bool);
            return null;
        }
    }

    /**
     * 播放视频（如果已经播放则重新开始播放）
     */
    @LuaApiUsed
    public LuaValue[] play(LuaValue[] values) {
        MDLog.i("UDVideoView", "play");
        try {
            // Only a playing video is stopped; a paused one is prepared again without a stop.
            boolean isPlaying = ((LuaVideoView) B).videoView == null ? false : ((LuaVideoView) B).videoView.isPlaying();
            if (isPlaying) {
                if (((LuaVideoView) B).videoView != null) {
                    ((LuaVideoView) B).videoView.stop();
                }
            }
            // Counters are cleared before preparing, so the new run starts from zero.
            bufferCount = 0;
            started = false;
            playbackPosition = 0;

            // On prepare the LuaVideoView is started, not the inner videoView directly.
            MediaPlayer.OnPreparedListener listener = mp -> {
                ((LuaVideoView) B).start();
            };
            // Without an inner videoView nothing is prepared, though the counters are already
            // cleared.
            if (((LuaVideoView) B).videoView != null) {
                ((LuaVideoView) B).videoView.prepareAsync(listener);
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed; Lua gets no return value either way.
            MDLog.printErrStackTrace("UDVideoView", e);
        }
        return null;
    }

    /**
     * 暂停视频
     */
    @LuaApiUsed
    public LuaValue[] pause(LuaValue[] values) {
        MDLog.i("UDVideoView", "pause");
        if (((LuaVideoView) B).videoView != null) {
            ((LuaVideoView) B).videoView.pause();
        }
        // The status becomes 4 even when there is no inner videoView to pause.
        playStatus = PLAY_STATUS_CLICK_PAUSE;
        return null;
    }


    /**
     * 获取当前播放状态
     */
    @LuaApiUsed
    public LuaValue[] getPlayStatus(LuaValue[] values) {
        MDLog.i("UDVideoView", "getPlayStatus:%d", playStatus);
        return LuaValue.rNumber(playStatus);
    }

    /**
     * 按总时长的比例跳转播放进度
     */
    @LuaApiUsed
    public LuaValue[] seek(LuaValue[] values) {
        if (values.length > 0) {
            // The argument is a fraction of the duration and is not clamped: with a 20000 ms
            // video, 0.25 seeks to 5000 and 1.5 gives 30000.
            float num = values[0].toFloat();
            MDLog.i("UDVideoView", "seek:%f", num);
            // The product is truncated to int, so 0.3333 of 10000 gives 3333.
            int position = (int) (((LuaVideoView) B).getDuration() * num);
            VideoView videoView = ((LuaVideoView) B).videoView;
            // The seek happens only while playing; a seek on a paused video is ignored.
            if (videoView != null && videoView.isPlaying()) {
                videoView.mediaPlayer.seekTo(position);
            }
        }
        return null;
    }

    /**
     * 停止播放并重置播放记录
     */
    @LuaApiUsed
    public LuaValue[] reset(LuaValue[] values) {
        MDLog.i("UDVideoView", "reset");
        ((LuaVideoView) B).pause();
        // Unlike pause, this leaves playStatus unchanged and keeps the current source.
        bufferCount = 0;
        started = false;
        playbackPosition = 0;
        return null;
    }

    /**
     * 设置开始播放回调
     */
    @LuaApiUsed
    public LuaValue[] setDidStartCallback(LuaValue[] values) {
        MDLog.i("UDVideoView", "setDidStartCallback");
        // A call with no argument clears the callback; the other set methods below follow the same
        // rule.
        didStartCallback = values.length == 0 ? null : values[0].toLuaFunction();
        return null;
    }

    /**
     * 设置卡顿开始回调
     */
    @LuaApiUsed
    public LuaValue[] setStartStallingCallback(LuaValue[] values) {
        MDLog.i("UDVideoView", "setStartStallingCallback");
        startStallingCallback = values.length == 0 ? null : values[0].toLuaFunction();
        return null;
    }

    /**
     * 设置卡顿结束回调
     */
    @LuaApiUsed
    public LuaValue[] setEndStallingCallback(LuaValue[] values) {
        MDLog.i("UDVideoView", "setEndStallingCallback");
        endStallingCallback = values.length == 0 ? null : values[0].toLuaFunction();
        return null;
    }

    /**
     * 设置播放完成回调
     */
    @LuaApiUsed
    public LuaValue[] setFinishCallback(LuaValue[] values) {
        MDLog.i("UDVideoView", "setFinishCallback");
        finishCallback = values.length == 0 ? null : values[0].toLuaFunction();
        return null;
    }

    /**
     * 设置循环播放回调
     */
    @LuaApiUsed
    public LuaValue[] setWillRepeatCallback(LuaValue[] values) {
        MDLog.i("UDVideoView", "setWillRepeatCallback");
        willRepeatCallback = values.length == 0 ? null : values[0].toLuaFunction();
        return null;
    }

    /**
     * 设置播放失败回调
     */
    @LuaApiUsed
    public LuaValue[] setFailCallback(LuaValue[] values) {
        MDLog.i("UDVideoView", "setFailCallback");
        failCallback = values.length == 0 ? null : values[0].toLuaFunction();
        return null;
    }


    /**
     * 设置播放进度回调
     */
    @LuaApiUsed
    public LuaValue[] setProgressCallback(LuaValue[] values) {
        MDLog.i("UDVideoView", "setProgressCallback");
        progressCallback = values.length == 0 ? null : values[0].toLuaFunction();
        return null;
    }


    /**
     * 获取视频总时长（秒）
     */
    @LuaApiUsed
    public LuaValue[] getTotalDuration(LuaValue[] values) {
        // getDuration is in milliseconds, so dividing by 1000f gives seconds: 12500 becomes 12.5.
        float ms = ((LuaVideoView) B).getDuration() / 1000f;
        MDLog.i("UDVideoView", "getTotalDuration:%f", ms);
        return LuaValue.rNumber(ms);
    }
}
