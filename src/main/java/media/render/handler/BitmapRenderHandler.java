/*
 * Feeds a still bitmap into a preview pipeline and relays image-list and audio-encoding commands
 * to an AudioRecorder. postBitmap stores a bitmap and sends command 1, which handleMessage applies
 * to the pipeline's ImageBitmapInput by marking it dirty and rebuilding its texture coordinates.
 * In render mode 1 a java.util.Timer calls release() every timerPeriod milliseconds between start
 * or resume and stop or pause. Commands 2 and 3 unwrap an inner Message from msg.obj and act on
 * the listener's owning AudioRecorder, with shared recorder fields guarded by
 * synchronized(manager).
 */
package media.render.handler;

import android.graphics.Bitmap;
import android.os.Message;

import render.pipeline.PreviewPipeline;
import app.media.AudioRecorder;
import app.filter.ImageBitmapInput;
import camera.render.base.RenderController;
import camera.render.base.RenderObserver;

import com.galravan.mdlog.MDLog;
import com.talvetra.moment.camera.config.PacketData;
import com.talvetra.moment.util.ImageListDecoderManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BitmapRenderHandler extends RenderController {
    /**
     * Null whenever no timer is scheduled; stop and pause reset it so a later start or resume can
     * create a fresh one.
     */
    public Timer timer;
    public Bitmap bitmap;
    public int fps = 25;
    public int renderMode;
    /**
     * Stays 0 unless setRenderMode(1) runs first, and Timer.schedule rejects a period of 0 with
     * IllegalArgumentException.
     */
    public int timerPeriod = 0;
    public PreviewPipeline inputRenderer;
    public RenderObserver listener;
    /**
     * Starts at 0, so the first cycle the timer logs is the whole current epoch time in
     * milliseconds.
     */
    public long lastRenderTime = 0L;

    public BitmapRenderHandler(String _tag) {

        super(_tag);
        startRendering();
    }

    public void setRenderMode(int mode) {

        renderMode = mode;
        if(mode == 1)
        {
            // Integer division fixed at call time: fps 25 gives 40 ms and fps 30 gives 33 ms, and
            // changing fps later leaves the period unchanged until this is called again.
            timerPeriod = 1000 / fps;
        }
        else if(mode == 2)
        {
            MDLog.i("MMEdiaSDK","Set render mode to COUNTER");

        }
    }

    private void scheduleRenderTimer() {

        // The null check keeps start followed by resume from stacking two timers.
        if (renderMode == 1 && timer == null) {

            timer = new Timer();

            TimerTask task = new TimerTask() {

                @Override
                public void run() {

                    // Runs on the Timer's own thread, not the thread that handles messages.
                    long cycle = System.currentTimeMillis() - lastRenderTime;
                    MDLog.i("MMEdiaSDK","post render target by timer , timer cycle is " + cycle);
                    lastRenderTime = System.currentTimeMillis();
                    release();
                }
            };
            // Zero delay, so the first release() happens immediately, then every timerPeriod ms at
            // fixed delay.
            timer.schedule(task, 0, timerPeriod);
        }
    }

    public void postBitmap(Bitmap bmp) {

        MDLog.i("MMEdiaSDK","post update  bitmap command bmp is " + ((bmp != null ) ? "not null" : "null"));
        // A null bitmap is stored as is; the handler then skips the filter update.
        bitmap = bmp;
        // Command 1 moves the filter update onto the thread that runs handleMessage.
        sendCommand(1);
    }

    @Override
    public void init() {

        // Builds the pipeline once and also publishes it through the inherited pipeline field.
        if(inputRenderer == null) {

            inputRenderer = new PreviewPipeline();
            inputRenderer.initFilters();
            pipeline = inputRenderer;
        }
    }

    @Override
    public void stop() {

        if (timer != null) {

            // Cancelling discards pending runs; the null lets scheduleRenderTimer create a new
            // timer later.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void start() {

        scheduleRenderTimer();
    }

    @Override
    public void resume() {

        super.resume();
        scheduleRenderTimer();
    }

    @Override
    public void pause() {

        super.pause();

        // Same teardown as stop, after the superclass pause logic.
        if(timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            case 1:

                MDLog.i("MMEdiaSDK","handle update bitmap");
                // The bitmap field is read here, not the posted argument, so if several posts
                // arrive before this runs, only the last bitmap is applied.
                if (inputRenderer != null && bitmap != null && inputRenderer.filter != null) { // bitmap输入会走到这

                    MDLog.i("MMEdiaSDK","bitmap inputrender update bitmap");
                    ImageBitmapInput bitmapFilter = inputRenderer.filter;
                    bitmapFilter.bitmap = bitmap;
                    bitmap.getWidth();
                    bitmap.getHeight();
                    // The dirty flag is what signals the filter that its bitmap changed.
                    bitmapFilter.bitmapDirty = true;

                    // one set of texture coordinates per rotation
                    bitmapFilter.textureVertices = new FloatBuffer[4];
                    // 32 bytes hold 8 floats, four (s,t) pairs, one per quad corner; native order
                    // is required for direct buffers handed to GL.
                    bitmapFilter.textureVertices[0] = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    // position(0) rewinds after put so a reader starts from the first coordinate.
                    bitmapFilter.textureVertices[0].put(new float[]{0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F}).position(0);
                    bitmapFilter.textureVertices[1] = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    bitmapFilter.textureVertices[1].put(new float[]{1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F}).position(0);
                    bitmapFilter.textureVertices[2] = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    bitmapFilter.textureVertices[2].put(new float[]{1.0F, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F}).position(0);
                    bitmapFilter.textureVertices[3] = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    bitmapFilter.textureVertices[3].put(new float[]{0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F, 1.0F}).position(0);
                }

               break;
            case 2:
                // Requires listener to be an AudioRecorder.RenderCallback, or the cast throws
                // ClassCastException.
                MDLog.i("MMEdiaSDK", "handle init bitmap");
                if (listener != null) {
                    ((AudioRecorder.RenderCallback) listener).owner.prepareRender();
                }
                // falls through: the init command also carries a manager command
            case 3:
                if (listener != null) {
                    AudioRecorder manager = ((AudioRecorder.RenderCallback) listener).owner;
                    // For commands 2 and 3, msg.obj must carry the inner Message whose what
                    // selects the action below.
                    Message cmd = (Message) msg.obj;
                    switch (cmd.what) {
                        case 1:
                            // A null payload skips the whole image-list update, including the
                            // finish callback.
                            if (cmd.obj != null) {
                                manager.imagePaths = ((List) cmd.obj);
                                if (manager.imageDecoderManager != null) {
                                    // An existing decoder is reset rather than replaced, so other
                                    // holders of the reference keep a valid object.
                                    manager.imageDecoderManager.reset();
                                } else {
                                    manager.imageDecoderManager = new ImageListDecoderManager();
                                }
                                if (manager.imagePaths != null) {
                                    MDLog.i("jdoe", "handle init bitmap in update Image list list size is " + manager.imagePaths.size());
                                    manager.prepareRender();
                                    // Rewinding the frame clock makes rendering restart from the
                                    // first image of the new list.
                                    manager.frameStartTime = 0L;
                                }
                                manager.clearFrameState();
                                synchronized (manager) {
                                    if (manager.renderThread != null) {
                                        // Message 29 is posted only while a render thread exists;
                                        // the check runs under the recorder lock.
                                        manager.renderThread.handler.sendMessage(manager.renderThread.handler.obtainMessage(29));
                                    }
                                }
                                if (manager.imageUpdateFinishListener != null) {
                                    manager.imageUpdateFinishListener.onUpdateFinished();
                                }
                            }
                            break;
                        case 2:
                            synchronized (manager) {
                                MDLog.i("jdoe", "handle restart preview !!");
                                // Totals are recomputed before the decoder is given bitmapInfos so
                                // the frame count matches the new list.
                                manager.recalculateTotalFrames();
                                if (manager.imageDecoderManager == null)
                                    manager.imageDecoderManager = new ImageListDecoderManager();
                                else {
                                    manager.imageDecoderManager.reset();
                                }
                                manager.imageDecoderManager.setImageList(manager.bitmapInfos);
                                manager.clearFrameState();
                                // Preview starts only if it is not running, using the stored
                                // surface and size.
                                if (!manager.previewing) {
                                    manager.startPreview(manager.pendingSurface, manager.surfaceSize);
                                }
                            }
                            break;
                        case 3:
                            synchronized (manager) {
                                if (manager.renderThread != null) {
                                    // Queued render messages are dropped before stopping so none
                                    // run against a stopped recorder.
                                    manager.renderThread.clearPendingMessages();
                                    manager.stopRecorder();
                                }
                            }
                            break;
                        case 6:
                            int index = ((Integer) cmd.obj);
                            synchronized (manager.frameLock) {
                                manager.imageDecoderManager.getImageByIndex(index);
                                MDLog.e("ImageMove", "Can't decode given index=" + index + " bitmap");
                            }
                            break;
                        case 5:
                            int frameData;
                            synchronized (manager) {
                                // audioDurationMs is in milliseconds while frameOffset is in
                                // microseconds, so the limit is duration plus 40 ms: 5000 ms gives
                                // 5,040,000 µs.
                                frameData = manager.audioDurationMs;
                                if (manager.videoEncoder != null && manager.frameOffset <= (frameData + 40) * 1000) {
                                        // Bytes per audio frame: 1024 samples × 2 channels × 16
                                        // bits / 8 = 4096 bytes.
                                        int audioPacketLength = manager.audioSamplesPerFrame * manager.audioChannels * manager.audioBitDepth / 8;
                                        if ((manager.audioDecoder != null) && (!manager.noAudio)) {
                                            PacketData audioPacketData = new PacketData(audioPacketLength);
                                            // If the read fails, nothing is written and
                                            // frameOffset does not advance, but the command is
                                            // still re-queued below.
                                            if (manager.audioDecoder.read(audioPacketData.getFrameBuffer(), audioPacketLength)) {
                                                audioPacketData.setBuffInfo(audioPacketLength, 0, 0, manager.frameOffset, 0);
                                                manager.videoEncoder.writeFrame(audioPacketData);
                                                // Advances by one frame's duration in microseconds:
                                                // 1024 × 1,000,000 / 44100 ≈ 23219.
                                                manager.frameOffset = ((int) (manager.frameOffset + manager.audioSamplesPerFrame * 1000000.0F / manager.audioSampleRate));
                                            }
                                        } else {
                                            // With no decoder or noAudio set, a packet of the same
                                            // size is written without reading audio, so the audio
                                            // timeline still advances at the normal per-frame
                                            // rate.
                                            PacketData audioPacketData = new PacketData(audioPacketLength);
                                            audioPacketData.setBuffInfo(audioPacketLength, 0, 0, manager.frameOffset, 0);
                                            manager.videoEncoder.writeFrame(audioPacketData);
                                            manager.frameOffset = ((int) (manager.frameOffset + manager.audioSamplesPerFrame * 1000000.0F / manager.audioSampleRate));
                                        }
                                    Message newCmd = new Message();
                                    newCmd.what = 5;
                                    // Re-queuing command 5 repeats the write until frameOffset
                                    // passes the limit or videoEncoder becomes null.
                                    manager.renderThread.sendMessage(3, newCmd);
                                }
                            }
                    }
                }
                break;
        }
    }
}
