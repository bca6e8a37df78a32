/*
 * Wraps an AudioSpeedControlPlayer for music playback, adding a pending seek position applied on
 * prepare, a cached play position and a list of extra position listeners. The constructor installs
 * innerPrepareListener and innerPositionListener on the player. By default, the prepare path of
 * start then begins playback from innerPrepareListener, while the same-music path and seekTo start
 * the player directly.
 */
package com.mm.mediasdk.utils;

import android.text.TextUtils;

import app.text.StringUtils2;

import com.talvetra.moment.mediautils.AudioSpeedControlPlayer;
import com.talvetra.moment.mediautils.AudioSpeedControlPlayer.OnPlayPositionListener;

import internal.media.sdk.stats.player.error.ErrorDotDataLogger;
import internal.media.sdk.stats.player.error.FeedApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MusicPlayer {
    public AudioSpeedControlPlayer player;

    public List<OnPlayPositionListener> onPlayPositionListeners;
    public int currentPosition;
    /**
     * Position in ms waiting to be applied; -1 means none is pending.
     */
    public int seekPos = -1;

    public MusicPlayer() {
        this(false);
    }

    public MusicPlayer(boolean disableFFMpegCodec) {
        this(disableFFMpegCodec, false);
    }

    public MusicPlayer(boolean disableFFMpegCodec, boolean audioDecoderUseSoft) {
        player = new AudioSpeedControlPlayer(disableFFMpegCodec,audioDecoderUseSoft);
        player.setOnErrorDotDataListener(new FeedApi());
        player.setOnErrorDotDataListener(new ErrorDotDataLogger());
        player.setOnPreparedListener(innerPrepareListener);
        player.setOnPlayPositionListener(innerPositionListener);
    }

    private void clearListener() {
        if (onPlayPositionListeners != null) {
            onPlayPositionListeners.clear();
            onPlayPositionListeners = null;
        }
    }

    /**
     * The list is created on first use, and a listener already present is not added twice.
     */
    public void addOnPlayingPositionListener(OnPlayPositionListener listener) {
        if (onPlayPositionListeners == null) {
            onPlayPositionListeners = new ArrayList<>();
        }
        if (!onPlayPositionListeners.contains(listener)) {
            onPlayPositionListeners.add(listener);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return -1;
    }

    public AudioSpeedControlPlayer getPlayer() {
        return player;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void prepare(){
        player.prepare();
    }

    public void release() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
            player.release();
        }
        // Dropping the list means listeners must be added again after release.
        clearListener();
    }

    public void reset(){
        player.pause();
        player.reset();
    }

    public void resume(float speed) {
        if (!isPlaying()) {
            player.setPlaySpeed(speed);
            player.start();
        }
    }


    public void seekTo(int timeInMs) {
        if (isPlaying()) {
            player.pause();
        }
        // Playback restarts at timeInMs and runs to the end, e.g. seekTo(5000) on a 180000 ms
        // track plays 5000 to 180000, replacing any range set by start.
        player.setPlayTimeRange(timeInMs, player.getDuration());
        player.start();
    }

    /**
     * Fires after prepare: applies a pending seekPos once, clears it to -1, then starts playback.
     * setOnPreparedListener replaces this listener, after which neither the seek nor the automatic
     * start happens.
     */
    public AudioSpeedControlPlayer.OnPreparedListener innerPrepareListener = new AudioSpeedControlPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(AudioSpeedControlPlayer audioSpeedControlPlayer) {

            if (seekPos >= 0 ){
                player.seekPlayTime(seekPos);
                seekPos = -1;
            }
            player.start();
        }
    };

    public OnPlayPositionListener innerPositionListener = new OnPlayPositionListener() {
        @Override
        public void onPlayPositionListener(AudioSpeedControlPlayer audioSpeedControlPlayer, int i) {
            currentPosition = i;
            if (onPlayPositionListeners == null || onPlayPositionListeners.isEmpty()) {
                return;
            }
            for (OnPlayPositionListener listener : onPlayPositionListeners) {
                if (listener != null) {
                    listener.onPlayPositionListener(audioSpeedControlPlayer, i);
                }
            }
        }
    };

    public boolean setMusic(String musicPath) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        boolean result = false;
        // The data source is set only when StringUtils2.isValidPath accepts the path. False comes
        // back only for a null or empty path.
        if (!TextUtils.isEmpty(musicPath)) {
            if (StringUtils2.isValidPath(musicPath)) {
                player.setDataSource(musicPath);
            }
            result = true;
        }
        return result;
    }

    public void setOnErrorListener(AudioSpeedControlPlayer.OnErrorListener onErrorListener) {
        player.setOnErrorListener(onErrorListener);
    }

    public void setOnPreparedListener(AudioSpeedControlPlayer.OnPreparedListener onPreparedListener) {
        player.setOnPreparedListener(onPreparedListener);
    }

    public void setSeekPos(int seekPos){
        this.seekPos = seekPos;
        // Seeks at once when non-negative. If prepare completes later, the prepared callback seeks
        // to it again and then clears it.
        if (seekPos >= 0) {
            player.seekPlayTime(seekPos);
        }
    }

    public void start(int startTime, int endTime, boolean stillSameMusic, float playSpeed) {
        if (isPlaying()) {
            pause();
            if (!stillSameMusic) {
                stop();
            }
        }
        currentPosition = 0;
        player.setPlaySpeed(playSpeed);
        player.setPlayTimeRange(startTime, endTime);
        // A new track goes through prepare, and playback starts from the prepared callback. The
        // same track starts straight away within the new range and speed.
        if (!stillSameMusic) {
            player.prepare();
        } else {
            player.start();
        }
    }

    public void stop() {
        // The player is released only if it is playing; otherwise only the position is reset.
        currentPosition = 0;
        if (player != null && player.isPlaying()) {
            pause();
            player.release();
        }
    }
}
