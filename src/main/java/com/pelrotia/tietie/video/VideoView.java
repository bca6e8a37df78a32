/*
 * Wraps an Android MediaPlayer in a TextureView so video can be driven from Lua view objects and
 * drawn through a scaling matrix. A source is set first with setDataSource or setRawSource, which
 * creates or resets the player. Then setOnPreparedListener starts asynchronous preparation, and
 * start runs playback on the Surface built from the view's SurfaceTexture. When the video size
 * becomes known, updateTransform picks a matrix from scalableType. Frame updates and player errors
 * are forwarded to the UDVideoView reached through videoListener, and release tears the player
 * down, by default when the view leaves its window.
 */
package com.pelrotia.tietie.video;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import app.base.log.DebugLogger;
import app.media.scale.ImageSize;
import app.media.scale.MatrixScaler;
import app.video.VideoViewListener;

import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.luaview.ud.view.LuaVideoView;
import com.pelrotia.tietie.luaview.ud.view.UDVideoView;

import java.io.IOException;

import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaValue;

public class VideoView extends TextureView
        implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Only setDataSource records the address here; setRawSource leaves it unchanged, so getUrl can
     * name an earlier source.
     */
    public String url;
    /**
     * Null until a source is set and again after release. Every player method checks for null, so
     * calls made before a source exists do nothing.
     */
    public MediaPlayer mediaPlayer;
    // 脱离窗口时是否释放
    public boolean releaseOnDetach;
    /**
     * Created in onSurfaceTextureAvailable and released in onSurfaceTextureDestroyed. While it is
     * null, start plays without attaching a surface until the texture becomes available.
     */
    public Surface surface;
    /**
     * Changed only through setMuted when a player exists, so it can lag behind a call made before
     * the source was set.
     */
    public boolean muted = false;
    /**
     * Selects the branch in updateTransform; the default 4 gives fitCenterMatrix, and values with
     * no case leave the current transform untouched.
     */
    public int scalableType = 4;
    /**
     * Typed as the empty VideoListener, but onError and onSurfaceTextureUpdated cast it to
     * VideoViewListener, so any other implementation throws ClassCastException there.
     */
    public VideoListener videoListener;
    public StateListener stateListener;
    public VideoScaleListener scaleListener;

    public VideoView(final Context context) {
        this(context, null);
        setSurfaceTextureListener(this);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        releaseOnDetach = true;

        setSurfaceTextureListener(this);
    }

    /**
     * MediaPlayer.isPlaying throws IllegalStateException in some states, such as after release;
     * here that is logged and reported as not playing.
     */
    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }
        try {
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            DebugLogger.getInstance().error(e);
        }
        return false;
    }

    /**
     * With no player this returns before storing the flag, so muting must happen after a source is
     * set.
     */
    public void setMuted(boolean muted) {
        if (mediaPlayer == null) {
            return;
        }
        this.muted = muted;
        if (muted) {
            mediaPlayer.setVolume(0, 0);
        } else {
            mediaPlayer.setVolume(1, 1);
        }
    }

    public void pause() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            if (stateListener != null) {
                stateListener.onPause();
            }
        } catch (IllegalStateException e) {
            DebugLogger.getInstance().error(e);
        }
    }

    /**
     * Both listener and prepare apply only to an existing player, so a source must be set first; a
     * prepare call in the wrong state is silently swallowed.
     */
    public void prepareAsync(MediaPlayer.OnPreparedListener listener) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setOnPreparedListener(listener);
                mediaPlayer.prepareAsync();
            }
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Steps run stop, reset, release, then null; if any step throws, the exception is logged and
     * mediaPlayer keeps its old reference.
     */
    public void release() {
        if (mediaPlayer != null) {
            try {
                if (isPlaying()) {
                    stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                if (stateListener != null) {
                    stateListener.onRelease();
                }
            } catch (Exception e) {
                DebugLogger.getInstance().error(e);
            }
        }
    }

    /**
     * The surface is attached again before each start because the texture may have been recreated
     * since the source was set.
     */
    public void start() {
        if (mediaPlayer != null) {
            try {
                if (surface != null) {
                    mediaPlayer.setSurface(surface);
                }
                mediaPlayer.start();
                if (stateListener != null) {
                    stateListener.onStart();
                }
            } catch (IllegalStateException e) {
                DebugLogger.getInstance().error(e);
            }
        }
    }

    /**
     * Reusing the player needs reset first, because setDataSource is only legal in the idle state.
     * The size listener is attached only when a new player is created, since a reset player keeps
     * the object that already has it.
     */
    public void setRawSource(Uri uri) {
        try {
            setSurfaceTextureListener(this);
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnVideoSizeChangedListener(this);
            } else {
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(getContext(), uri);
        } catch (IOException ignored) {
        }
    }

    /**
     * Every Throwable is ignored, so an invalid address leaves the player without a source and the
     * failure only shows up later during preparation.
     */
    public void setDataSource(String url) {
        try {
            setSurfaceTextureListener(this);
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnVideoSizeChangedListener(this);
            } else {
                mediaPlayer.reset();
            }
            this.url = url;
            mediaPlayer.setDataSource(url);
        } catch (Throwable ignored) {
        }
    }

    public boolean isLooping() {
        return mediaPlayer != null && mediaPlayer.isLooping();
    }

    public void setLooping(boolean looping) {
        if (null != mediaPlayer) {
            mediaPlayer.setLooping(looping);
        }
    }

    /**
     * The scaler is built from the view's current size and the video size. The returned flag tells
     * onVideoSizeChanged whether to notify the scale listener.
     */
    public final boolean updateTransform(int videoWidth, int videoHeight) {
        // Zero sizes occur before the player knows the video size, as when setScalableType runs
        // early; nothing is applied then, and onVideoSizeChanged applies the transform later.
        if (videoWidth == 0 || videoHeight == 0) {
            return false;
        }

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        ImageSize imgSize = new ImageSize(viewWidth, viewHeight);
        ImageSize dataSize = new ImageSize(videoWidth, videoHeight);
        MatrixScaler scaler = new MatrixScaler(imgSize, dataSize);

        Matrix matrix = null;

        // The numbering jumps from 9 to 16 and from 25 to 32, so each fitInverseMatrix and
        // coverMatrix argument 1 to 9 maps to one fixed case value.
        switch (scalableType) {
            case 1:
                // 保持视频原始尺寸
                matrix = scaler.pivotMatrix((float) scaler.imageSize.width / scaler.viewSize.width,
                        (float) scaler.imageSize.height / scaler.viewSize.height, 1);
                break;
            case 2:
                matrix = scaler.pivotMatrix(1.0f, 1.0f, 1);
                break;
            case 3:
                matrix = scaler.fitMatrix(1);
                break;
            case 4:
                matrix = scaler.fitCenterMatrix();
                break;
            case 5:
                matrix = scaler.fitMatrix(9);
                break;
            case 6:
                matrix = scaler.fitInverseMatrix(1);
                break;
            case 7:
                matrix = scaler.fitInverseMatrix(2);
                break;
            case 8:
                matrix = scaler.fitInverseMatrix(3);
                break;
            case 9:
                matrix = scaler.fitInverseMatrix(4);
                break;
            case 16:
                matrix = scaler.fitInverseMatrix(5);
                break;
            case 17:
                matrix = scaler.fitInverseMatrix(6);
                break;
            case 18:
                matrix = scaler.fitInverseMatrix(7);
                break;
            case 19:
                matrix = scaler.fitInverseMatrix(8);
                break;
            case 20:
                matrix = scaler.fitInverseMatrix(9);
                break;
            case 21:
                matrix = scaler.coverMatrix(1);
                break;
            case 22:
                matrix = scaler.coverMatrix(2);
                break;
            case 23:
                matrix = scaler.coverMatrix(3);
                break;
            case 24:
                matrix = scaler.coverMatrix(4);
                break;
            case 25:
                matrix = scaler.coverMatrix(5);
                break;
            case 32:
                matrix = scaler.coverMatrix(6);
                break;
            case 33:
                matrix = scaler.coverMatrix(7);
                break;
            case 34:
                matrix = scaler.coverMatrix(8);
                break;
            case 35:
                matrix = scaler.coverMatrix(9);
                break;
            case 36:
                // 视频高度不超过view宽高时保持原尺寸
                if (scaler.imageSize.height <= (scaler.viewSize.width)
                        && scaler.imageSize.height <= (scaler.viewSize.height)) {
                    matrix = scaler.fitInverseMatrix(1);
                } else {
                    matrix = scaler.fitMatrix(1);
                }
                break;
            case 37:
                // 视频高度不超过view宽高时保持原尺寸
                if (scaler.imageSize.height <= (scaler.viewSize.width)
                        && scaler.imageSize.height <= (scaler.viewSize.height)) {
                    matrix = scaler.fitInverseMatrix(5);
                } else {
                    matrix = scaler.fitCenterMatrix();
                }
                break;
            case 38:
                // 视频高度不超过view宽高时保持原尺寸
                if (scaler.imageSize.height <= (scaler.viewSize.width)
                        && scaler.imageSize.height <= (scaler.viewSize.height)) {
                    matrix = scaler.fitInverseMatrix(9);
                } else {
                    matrix = scaler.fitMatrix(9);
                }
                break;
            case 39:
                // 视频比view更宽时fitCenter，否则居中裁剪
                float viewRatio = scaler.viewSize.width * 1.0f / scaler.viewSize.height;
                // For example, a 1920x1080 image (ratio 1.78) in a 1080x1920 view (ratio 0.56)
                // takes fitCenterMatrix, while a 720x1280 image takes coverMatrix(5).
                if (scaler.imageSize.width * 1.0f / scaler.imageSize.height > viewRatio) {
                    matrix = scaler.fitCenterMatrix();
                } else {
                    matrix = scaler.coverMatrix(5);
                }
                break;
            case 40:
                // 按覆盖比例居中缩放
                if (scaler.viewSize.width == 0 || scaler.viewSize.height == 0) {
                    break;
                }
                // With viewSize 1080x1920 and imageSize 1920x1080, this is max(0.5625, 1.778) =
                // 1.778, the larger factor, so one axis overflows the view.
                float scaleCover = Math.max((float) scaler.viewSize.width / scaler.imageSize.width,
                        (float) scaler.viewSize.height / scaler.imageSize.height);
                matrix = new Matrix();
                // Pre-operations apply before the existing matrix steps and postScale applies
                // after them, so this order determines the result. The translation uses integer
                // division, so odd differences drop half a pixel.
                matrix.preTranslate((scaler.viewSize.width - scaler.imageSize.width) / 2,
                        (scaler.viewSize.height - scaler.imageSize.height) / 2);
                matrix.preScale((float) scaler.imageSize.width / scaler.viewSize.width,
                        (float) scaler.imageSize.height / scaler.viewSize.height);
                matrix.postScale(scaleCover, scaleCover, scaler.viewSize.width / 2, scaler.viewSize.height / 2);
                break;
            default:
                break;
        }

        // Unknown types and the guarded case 40 leave the matrix null, which keeps the last
        // transform set on the view.
        if (matrix != null) {
            setTransform(matrix);
        }

        // The exact float comparison returns false only for sizes whose ratio rounds to the same
        // float as 4/3, such as 640x480. A 1920x1080 video gives 1.78 and returns true.
        return (1.0f * videoWidth / videoHeight != (4 / 3.0f));
    }

    /**
     * This and the other setOn*Listener methods except setOnPreparedListener only reach an
     * existing player, so they must be called after setDataSource or setRawSource.
     */
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        if (null != mediaPlayer) {
            mediaPlayer.setOnInfoListener(listener);
        }
    }

    /**
     * Prepares the player set up by setDataSource; the listener is called once it is ready.
     */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        prepareAsync(listener);
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        if (null != mediaPlayer) {
            mediaPlayer.setOnBufferingUpdateListener(listener);
        }
    }

    public void setOnVideoScaleListener(VideoScaleListener listener) {
        this.scaleListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (null != mediaPlayer) {
            mediaPlayer.setOnCompletionListener(listener);
        }
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        if (null != mediaPlayer) {
            mediaPlayer.setOnErrorListener(listener);
        }
    }

    public int getCurrentPosition() {
        // Reports 0 whenever the player is not playing, including while paused, and also when the
        // query throws.
        int r = 0;
        try {
            if (null != mediaPlayer
                    && mediaPlayer.isPlaying()) {
                r = mediaPlayer.getCurrentPosition();
            }
        } catch (Throwable e) {
        }
        return r;
    }

    public int getDuration() {
        if (null != mediaPlayer) {
            // Not guarded against IllegalStateException, unlike isPlaying, so calling it in an
            // invalid player state can throw to the caller.
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    public String getUrl() {
        return url;
    }

    public int getVideoHeight() {
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
    }

    public int getVideoWidth() {
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
    }

    public void stop() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            DebugLogger.getInstance().error(e);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With the default flag true, detaching the view frees the player, and a new source must
        // be set before the view can play again.
        if (releaseOnDetach) release();
    }

    /**
     * Returning false tells MediaPlayer the error was not handled, so it then calls the completion
     * listener.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (this.videoListener != null) {
            VideoViewListener listener = (VideoViewListener) this.videoListener;
            MDLog.i("UDVideoView", "onMediaError:%d", what);
            UDVideoView udVideoView = listener.view;
            // playStatus is set before failCallback runs, so the Lua side already sees state 5.
            udVideoView.playStatus = 5;
            LuaFunction errorCallback = udVideoView.failCallback;
            if (errorCallback != null) {
                // The Lua fail callback receives no arguments; the error codes are only logged
                // above.
                errorCallback.invoke(null);
            }
        }
        return false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A new Surface is wrapped around each texture, so a recreated texture gets a fresh
        // Surface that replaces the one released on destroy.
        this.surface = new Surface(surface);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(this.surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        surface.release();
        // Returning false means the TextureView does not release the texture itself, which is why
        // it is released explicitly above.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (this.videoListener != null) {
            // videoListener must be a VideoViewListener whose view.getView() is a LuaVideoView, or
            // these casts throw.
            VideoViewListener listener = (VideoViewListener) this.videoListener;
            long currentTimeMillis = System.currentTimeMillis();
            UDVideoView udVideoView = listener.view;
            // 每秒最多回调一次播放进度
            if (currentTimeMillis - udVideoView.playbackPosition >= 1000L) {
                udVideoView.playbackPosition = System.currentTimeMillis();
                // The duration check prevents division by zero before metadata is known. For
                // example, 30000 ms played of 120000 ms gives a progress of 0.25.
                if (((LuaVideoView) listener.view.getView()).getDuration() > 0) {
                    float progress = (float) ((LuaVideoView) listener.view.getView()).getCurrentPosition()
                            / ((LuaVideoView) listener.view.getView()).getDuration();
                    LuaFunction progressCallback = listener.view.progressCallback;
                    if (progressCallback != null) {
                        progressCallback.invoke(LuaValue.varargsOf(LuaNumber.i(progress)));
                    }
                }
            }
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The transform is always applied, but the scale listener is told only when
        // updateTransform returns true, so 4:3 videos trigger no callback.
        if (updateTransform(width, height) && scaleListener != null) {
            scaleListener.onScaleChanged();
        }
    }

    public void setScalableType(int scalableType) {
        this.scalableType = scalableType;
        // Reapplies the transform immediately from the player's current size; with no player or
        // unknown size both values are 0 and nothing changes.
        updateTransform(getVideoWidth(), getVideoHeight());
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Callbacks fire from pause, start and release after the player call. onPause also fires when
     * there is no player, and onRelease fires only when a player existed.
     */
    public interface StateListener {
        void onStart();

        void onPause();

        void onRelease();
    }

    public interface VideoListener {
    }

    public interface VideoScaleListener {
        void onScaleChanged();
    }

}
