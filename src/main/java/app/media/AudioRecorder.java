/*
 * Turns an ordered list of image files, with optional per-image durations in seconds and an
 * optional audio file, into an encoded video, and also plays the same slideshow on a preview
 * surface. A BitmapRenderHandler render thread calls renderCallback each frame to advance images
 * and stamp timestamps, and calls threadCallback for lifecycle steps such as building the encoder
 * in init and tearing down in pause. prepareRender must run first: it scans image bounds, picks
 * renderSize and outputSize and sets initialized, and a startPreview made before that is queued
 * and replayed. In compose mode each rendered frame queues its timestamp in videoPtsQueue, and the
 * encoder's PtsProvider drains that queue. State shared with the render thread is guarded by
 * frameLock, encodeLock and this object's monitor.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import app.audio.output.AudioDecoder;
import app.audio.output.VideoEncoder;

import camera.render.base.RenderControl;
import camera.render.base.RenderObserver;
import camera.render.base.RenderSource;

import media.render.handler.BitmapRenderHandler;

import com.galravan.mdlog.MDLog;
import com.talvetra.moment.camera.config.Size;
import com.talvetra.moment.util.BitmapInfo;
import com.talvetra.moment.util.ImageListDecoderManager;
import com.talvetra.moment.util.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AudioRecorder {

    /**
     * When null, createAudioDecoder sets noAudio and builds no decoder, so the video is composed
     * without audio.
     */
    public String audioPath;

    /**
     * Set by startCompose and handed to the encoder in createVideoEncoder.
     */
    public String outputPath;

    /**
     * Built in threadCallback.init, and released and nulled by threadCallback.pause and
     * stopRecorder.
     */
    public AudioDecoder audioDecoder;

    /**
     * Nulled again when prepare fails, so code that uses it after init has to check for null.
     */
    public VideoEncoder videoEncoder;
    /**
     * Chosen by prepareRender; threadCallback.init reads its width and height without a null
     * check, so prepareRender must run before composing starts.
     */
    public Size outputSize;


    /**
     * Receives errors while previewing is false; notifyError picks between this and
     * previewListener.
     */
    public ComposeListener composeListener;

    public ComposeListener previewListener;

    /**
     * Created in the constructor, which also wires the three callbacks below into it.
     */
    public BitmapRenderHandler renderThread;

    public Size renderSize;

    /**
     * Defaults only; threadCallback.init overwrites both from outputSize before the encoder is
     * configured.
     */
    public int videoWidth = 720;

    public int videoHeight = 1280;

    /**
     * Drives every frame count and timestamp: at 25 fps one frame is 40 ms, and a 1000 ms image
     * spans 25 frames.
     */
    public int frameRate = 25;

    public int videoBitrate = 5 * 1000 * 1000;

    /**
     * Obtained from the prepared encoder and bound as render target type 1 in threadCallback.init.
     */
    public Object encoderSurface;

    /**
     * Set by the encoder's onStarted callback; tryFinishRender ends the compose only when this and
     * renderComplete are both true.
     */
    public boolean encoding = false;

    /**
     * Set when encodedFrameCount reaches totalFrameCount in render mode 2.
     */
    public boolean renderComplete = false;

    /**
     * Counts update calls in render mode 2; getOutput multiplies it by the frame length to get the
     * timestamp of the next frame.
     */
    public int encodedFrameCount = 0;

    /**
     * Sum of every image's frame count, each truncated to whole frames, with the first image
     * shortened by imageStartOffsetMs.
     */
    public int totalFrameCount;

    /**
     * Value of encodedFrameCount at the last image switch; the current image is counted in frames
     * from here.
     */
    public int lastSwitchFrame = 0;

    /**
     * Derived from totalFrameCount, or from the sum of durations when those exist, and used as the
     * audio range length when audioEnd is not set.
     */
    public int audioDurationMs;

    public int audioSampleRate = 44100;

    public int audioChannels = 2;

    public int audioMaxInputSize = 4096;

    public int audioBitrate = 128 * 1000;

    public int audioSamplesPerFrame = 1024;

    public int audioBitDepth = 16;

    /**
     * Dereferenced by scanImageSizes and recalculateTotalFrames, so it must be non-null before
     * prepareRender or a compose; threadCallback.pause sets it to null.
     */
    public List<String> imagePaths;

    public int frameOffset = 0;

    /**
     * While true in preview mode and usesAudioClock is false, imageStartOffsetMs is added to the
     * elapsed time, so the first image is shown for a shorter time.
     */
    public boolean needsInitialFrame = true;

    public boolean noAudio = false;

    /**
     * Bitmaps here are owned and recycled by this class: switchToNextImage moves the outgoing
     * image into previousBitmap and recycles the one it replaces.
     */
    public Bitmap currentBitmap;

    public Bitmap previousBitmap;

    /**
     * Filled by scanImageSizes with one entry per image it could read, then handed to
     * imageDecoderManager as its image list.
     */
    public List<BitmapInfo> bitmapInfos = new ArrayList<BitmapInfo>();

    /**
     * When null, switchToNextImage finds no next image and posts a null bitmap.
     */
    public ImageListDecoderManager imageDecoderManager;

    /**
     * Length of the image now showing; rewritten from durations as images advance and while frames
     * are counted.
     */
    public int imageDurationMs = 1000;

    /**
     * Subtracted only from the first image's frame count, and reset to 0 on each image switch.
     */
    public int imageStartOffsetMs = 0;

    /**
     * 0 means the preview timer has not started; the first preview update only records the clock.
     */
    public long frameStartTime = 0;

    /**
     * Together with pendingPreview, holds a preview requested before prepareRender; prepareRender
     * replays it only when this surface is non-null.
     */
    public Object pendingSurface = null;

    public Boolean pendingPreview = false;

    public Boolean previewing = false;

    public Size surfaceSize;

    /**
     * Set by the first prepareRender and cleared by threadCallback.pause; startPreview defers
     * while it is false.
     */
    public Boolean initialized = false;

    /**
     * audioStart and audioEnd give the audio range in createAudioDecoder; an audioEnd of 0 or
     * below means audioDurationMs is used instead.
     */
    public int audioStart;

    public int audioEnd;

    public int maxImageWidth = 720;

    public int maxImageHeight = 1280;

    public ImageUpdateFinishListener imageUpdateFinishListener;

    /**
     * Seconds per image, matched by index to imagePaths; images past its end keep the previous
     * duration while counting, and get 0 ms when switched to.
     */
    public List<Float> durations;

    /**
     * FIFO of frame timestamps in milliseconds: getOutput appends one per encoded frame and the
     * encoder's PtsProvider polls them in the same order.
     */
    public LinkedList<Long> videoPtsQueue = new LinkedList<Long>();

    public float audioProgress = 0;

    public float videoProgress = 0;

    public long lastTimestamp = -1;

    /**
     * True until the first getOutput loads the first image; clearFrameState sets it again.
     */
    public boolean firstImageShowing = true;

    public boolean usesAudioClock;

    /**
     * Per-frame hooks for the render thread. update advances images: by frame count when rendering
     * into the encoder (mode 2), by wall-clock time otherwise. getOutput stamps the frame about to
     * be drawn.
     */
    public RenderSource renderCallback = new RenderSource() {

        @Override
        public void update() {

            // Once released is set, each callback drops the render thread's hold and does no
            // further work.
            synchronized (frameLock) {
                if (released) {
                    renderThread.release();
                    return;
                }
            }
            // Progress, frame counts and bitmaps change under encodeLock so that the wait below
            // can give it up.
            synchronized (encodeLock) {
                // render mode 2 renders into the encoder
                if (renderThread.renderMode == 2) {
                    encodedFrameCount++;
                    if (encodedFrameCount < totalFrameCount) {
                        // Image length in frames, truncated: 1000 ms at 25 fps gives 25, and 30 ms
                        // gives 0.
                        int imageEnd = (int) (imageDurationMs * frameRate * 1.f / 1000);
                        // The switch fires on the first frame at or past lastSwitchFrame plus
                        // imageEnd, counted from the last switch, so an image shorter than one
                        // frame (imageEnd 0) is replaced on the next frame.
                        if (encodedFrameCount >= lastSwitchFrame + imageEnd) {
                            if (previousBitmap != null) {
                                previousBitmap.recycle();
                                previousBitmap = null;
                            }
                            lastSwitchFrame = encodedFrameCount;
                            switchToNextImage(currentBitmap);
                        }
                        // The current bitmap is posted on every encoded frame, not only on a
                        // switch.
                        renderThread.postBitmap(currentBitmap);

                        try {
                            // wait returns after up to 15 ms, or sooner if notified, and gives up
                            // encodeLock while it waits; release is then called on the render
                            // thread.
                            encodeLock.wait(15);
                            renderThread.release();
                        } catch (Exception ex) {
                            MDLog.e("ImageMove", ex.toString());
                        }
                        // Fraction of frames encoded, such as 50 of 200 giving 0.25;
                        // notifyProgress reports the lower of this and audioProgress.
                        videoProgress = encodedFrameCount * 1.f / totalFrameCount;
                        MDLog.i("ImageMove", "after render codec data , encodecnt " + encodedFrameCount + " audio progress " + audioProgress + " video progress " + videoProgress);
                        notifyProgress(audioProgress, videoProgress);
                    } else {
                        // The frame count is reached: video progress is pinned to 1, and
                        // tryFinishRender ends the compose only if the encoder has already
                        // started.
                        MDLog.i("ImageMove", "audio encode render complete !");
                        renderComplete = true;
                        videoProgress = 1f;
                        notifyProgress(audioProgress, videoProgress);
                        tryFinishRender();
                    }
                } else {

                    // In preview the image is held for imageDurationMs of wall-clock time. With
                    // 1000 ms and an offset of 300 ms, the first image switches after about 700 ms
                    // because the offset is added to elapsed.
                    if (frameStartTime == 0) {
                        frameStartTime = System.currentTimeMillis();
                    } else {
                        long elapsed = System.currentTimeMillis() - frameStartTime;
                        if (needsInitialFrame && !usesAudioClock) {
                            elapsed += imageStartOffsetMs;
                        }

                        if (imageDurationMs - elapsed <= 0) {
                            if (previousBitmap != null) {
                                previousBitmap.recycle();
                                previousBitmap = null;
                            }

                            switchToNextImage(currentBitmap);
                            // The timer restarts only on a switch, so later images are measured
                            // from that moment without the offset.
                            frameStartTime = System.currentTimeMillis();
                            needsInitialFrame = false;
                        }

                    }

                }
            }
        }

        @Override
        public Object getOutput() {
            synchronized (frameLock) {
                if (released) {
                    return null;
                }
            }

            Object res = null;
            if (renderThread.renderMode == 2) {
                MDLog.i("ImageMove", "before render one frame encode cnt " + encodedFrameCount);
                // Milliseconds for this frame: at 25 fps frame 10 is stamped 1000.0 / 25 * 10 =
                // 400.
                renderThread.renderTimestamp = (long) (1000.0f / frameRate * encodedFrameCount);

                // Each encoded frame adds exactly one entry, keeping the queue in step with the
                // frames the encoder receives.
                videoPtsQueue.addLast(renderThread.renderTimestamp);

            } else {
                // -1 marks preview frames that carry no encoder timestamp.
                renderThread.renderTimestamp = -1;
            }

            if (firstImageShowing) {
                // Loads the first image with no outgoing bitmap to keep; later switches come from
                // update.
                switchToNextImage(null);
                firstImageShowing = false;
            }

            // Always null; the thread gets its frames through postBitmap, not this return value.
            return res;
        }
    };

    public RenderObserver renderEventListener = new RenderCallback(this);

    /** The render thread's observer; the thread reaches this manager through owner. */
    public static final class RenderCallback implements RenderObserver {
        public final AudioRecorder owner;

        public RenderCallback(AudioRecorder owner) {
            this.owner = owner;
        }
    }

    /**
     * Lifecycle hooks for the render thread: init builds the codecs and binds the encoder surface,
     * pause tears down every codec and bitmap, flush ends a compose, and release resets the image
     * decoder.
     */
    public RenderControl threadCallback = new RenderControl() {
        @Override
        public void init() {
            // Frame state is cleared before recounting so a new compose starts with no image
            // showing and zero progress.
            resetComposeState();
            recalculateTotalFrames();
            audioDurationMs = (int) (1000.0f / frameRate * totalFrameCount);
            // Durations override the frame-based length: [1.5, 2.0] gives 3500 ms and then
            // (int)(3500 * 25 / 1000) = 87 frames, dropping the offset of the first image.
            if (durations != null) {
                audioDurationMs = 0;
                for (Float duration : durations) {
                    audioDurationMs += duration * 1000;
                }
                totalFrameCount = (int) (audioDurationMs * frameRate * 1.f / 1000);
            }
            try {

                // A failure here reports code 4 and stops init before any video encoder exists.
                createAudioDecoder();

            } catch (Exception ex) {
                notifyError("ComposeImageMovieManager", 4, "Creaate Media audio encoder error !");
                return;
            }

            try {
                videoWidth = outputSize.getWidth();
                videoHeight = outputSize.getHeight();

                createVideoEncoder();

                // Audio decoding starts only after the video encoder has been created.
                if (audioDecoder != null) {
                    audioDecoder.start();
                }

            } catch (Exception ex) {
                notifyError("ComposeImageMovieManager", 3, "Creaate Media encoder error !");
                return;
            }
            MDLog.i("ImageMove", "Addcodec surface to render target and update image&screen size to [" + outputSize.toString() + "]");
            // The encoder surface is bound as target type 1 only when one exists, but bindOutput
            // is called either way.
            if (encoderSurface != null) {

                renderThread.bindTarget(encoderSurface, 1);

            }
            renderThread.bindOutput(encoderSurface, outputSize);
            renderThread.setSurface(outputSize);
            renderThread.release();
            renderThread.resetRender();
            // Sends what 5 through command 3 to the render thread once all targets are set.
            Message message = new Message();
            message.what = 5;
            renderThread.sendMessage(3, message);
        }

        @Override
        public void setParam(Object param) {

        }

        @Override
        public void reportError(String module, int errorCode, String dp) {
            notifyError(module, errorCode, dp);
        }

        @Override
        public void pause() {

            // Encoder, audio decoder and image decoder are torn down in this order, then both
            // bitmaps are recycled.
            if (videoEncoder != null) {
                videoEncoder.stop(false);
                videoEncoder = null;
            }

            if (audioDecoder != null) {
                audioDecoder.release();
                audioDecoder = null;
            }

            if (imageDecoderManager != null) {
                imageDecoderManager.release();

                imageDecoderManager = null;
            }
            pendingPreview = false;
            // Clearing initialized makes the next startPreview wait for another prepareRender.
            initialized = false;
            if (previousBitmap != null && !previousBitmap.isRecycled()) {
                previousBitmap.recycle();
            }
            previousBitmap = null;

            if (currentBitmap != null && !currentBitmap.isRecycled()) {
                currentBitmap.recycle();
            }

            currentBitmap = null;
            previewListener = null;
            // The image lists are dropped here, so both must be given again before prepareRender
            // or a compose can run.
            imagePaths = null;
            bitmapInfos = null;
        }

        @Override
        public void flush() {
            // Ends the compose through stopRecorder, which reports completion only if rendering
            // finished and the encoder had started.
            stopRecorder();
        }

        @Override
        public void release() {
            // Resets the image decoder but keeps its list, and marks preview as stopped.
            if (imageDecoderManager != null) {
                imageDecoderManager.reset();
            }
            previewing = false;
        }
    };

    public interface ComposeCallback {
    }

    public ComposeCallback pendingCallback;

    public boolean released = false;

    public Object frameLock = new Object();

    public Object encodeLock = new Object();

    /**
     * The render thread is created and given the frame, event and lifecycle callbacks here, before
     * any preview or compose can start.
     */
    public AudioRecorder() {
        ratioSizes = new HashMap<>();
        renderThread = new BitmapRenderHandler("BmpRenThr");
        renderThread.renderSource = renderCallback;
        renderThread.listener = renderEventListener;
        renderThread.renderControl = threadCallback;
    }

    /**
     * Maps an aspect ratio rounded to two decimals to every image size seen with it;
     * scanImageSizes rebuilds it on each call.
     */
    public Map<Float, List<Size>> ratioSizes;

    public final void addSizeForRatio(float ratio, int width, int height) {
        // Rounds to two decimals so near-equal ratios share a key: 720 / 1280 = 0.5625 becomes
        // round(56.25) / 100 = 0.56.
        float newRatio = ((float) Math.round(ratio * 100)) / 100;
        if (ratioSizes.containsKey(newRatio)) {
            ratioSizes.get(newRatio).add(new Size(width, height));
        } else {
            List<Size> sizes = new ArrayList<>();
            sizes.add(new Size(width, height));
            ratioSizes.put(newRatio, sizes);
        }
    }

    /**
     * Reads only the bounds of each image, recounts frames, and picks a render size: the size from
     * the most common aspect ratio, or the largest image by pixel area when no ratio repeats.
     */
    public final Size scanImageSizes() {
        bitmapInfos.clear();
        ratioSizes.clear();
        totalFrameCount = 0;
        Size maxSize = new Size(0, 0);
        for (int i = 0; i < imagePaths.size(); i++) {
            String path = imagePaths.get(i);
            // When durations runs out, imageDurationMs keeps the value of the previous image.
            if (durations != null && i < durations.size()) {

                imageDurationMs = (int) (durations.get(i) * 1000);

            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            int width = 0;
            int height = 0;
            try {
                BitmapFactory.decodeFile(path, options);
                // The largest image is tracked by unrotated pixel area and becomes the result when
                // no ratio occurs more than once.
                if (options.outWidth * options.outHeight > maxSize.getHeight() * maxSize.getWidth()) {

                    maxSize = new Size(options.outWidth, options.outHeight);
                }

                // The offset applies while the running total is still 0, so it also shortens
                // images that follow a first image counting to zero frames.
                if (totalFrameCount == 0) {
                    // The sum is truncated after each add: a first image of 1030 ms at 25 fps adds
                    // 25.75, leaving 25.
                    totalFrameCount += (imageDurationMs - imageStartOffsetMs) * 1.f / 1000 * frameRate;
                } else {
                    totalFrameCount += imageDurationMs * 1.f / 1000 * frameRate;
                }
                int oritatin = ImageUtils.getBitmapDegree(path);
                // For 90 and 270 degrees the stored width and height are swapped, so sizes and
                // ratios describe the upright image.
                switch (oritatin) {
                    case 0:
                    case 180:
                        width = options.outWidth;
                        height = options.outHeight;
                        break;
                    case 90:
                    case 270:
                        width = options.outHeight;
                        height = options.outWidth;
                        break;

                }


                // Too large: e.g. 1920x1080 at 0 degrees has ratio 1.78, above 720 / 1280, so the
                // sample size is (int)(1920 / 720) = 2 and the size becomes 720x405. A portrait
                // 1080x1920 gets sample size 1 and 720x1280.
                if (options.outWidth > maxImageWidth || options.outHeight > maxImageHeight) {

                    int sampleSize = 1;
                    float ratio = 1.f * width / height;
                    if (ratio > (maxImageWidth * 1.f) / maxImageHeight) {
                        sampleSize = (int) (width * 1.f / maxImageWidth);
                        width = maxImageWidth;
                        height = (int) (width / ratio);


                    } else {

                        sampleSize = (int) (height * 1.f / maxImageHeight);
                        height = maxImageHeight;
                        width = (int) (height * ratio);


                    }

                    addSizeForRatio(ratio, width, height);
                    bitmapInfos.add(new BitmapInfo(path, sampleSize, oritatin));
                } else {

                    addSizeForRatio(1.f * width / height, width, height);
                    bitmapInfos.add(new BitmapInfo(path, 1, oritatin));
                }

            } catch (Exception ex) {
                MDLog.e("ImageMove", "Decoder one frame error !", ex);
            }


        }
        // maxCount is the number of images in the most common ratio group.
        int maxCount = 0;
        for (Float ratio : ratioSizes.keySet()) {
            List<Size> sizes = ratioSizes.get(ratio);
            if (sizes != null && sizes.size() > maxCount) {
                maxCount = sizes.size();
            }
        }

        // among the most common ratios, prefer the most frequent resolution, else the largest one
        int maxResolution = 0;
        for (Float ratio : ratioSizes.keySet()) {
            List<Size> sizes = ratioSizes.get(ratio);
            if (sizes.size() == maxCount) {
                // For groups with that many images, inside the group the most repeated size wins,
                // or the largest size if all differ; across tied groups the largest area wins.
                if (maxCount > 1) {
                    Map<Integer, Integer> counts = new HashMap<>();
                    int currentMaxCount = 0;
                    Size currentMaxResolutionSize = null;
                    int currentMaxResolution = 0;
                    Size currentMaxCountSize = null;
                    for (Size size : sizes) {
                        int resolution = size.getWidth() * size.getHeight();
                        if (currentMaxResolution < resolution) {
                            currentMaxResolution = resolution;
                            currentMaxResolutionSize = size;
                        }
                        if (counts.get(resolution) == null) {
                            counts.put(resolution, 1);
                        } else {
                            counts.put(resolution, counts.get(resolution) + 1);
                        }
                        if (counts.get(resolution) > currentMaxCount) {
                            currentMaxCount = counts.get(resolution);
                            currentMaxCountSize = size;

                        }
                    }
                    // With 720x1280, 720x1280 and 540x960 in one group the repeated 720x1280 is
                    // picked; the first size to reach the top count wins ties.
                    Size current = currentMaxCount == 1 ? currentMaxResolutionSize : currentMaxCountSize;
                    // maxResolution starts at 0, so any group result replaces the largest-image
                    // choice made above, even when it is smaller.
                    if (maxResolution < current.getWidth() * current.getHeight()) {
                        maxResolution = current.getWidth() * current.getHeight();
                        maxSize = new Size(current.getWidth(), current.getHeight());
                    }

                }
            }
        }

        return maxSize;
    }


    /**
     * Both values are capped at 1 and the smaller is reported: audio 0.8 and video 0.5 give 0.5.
     */
    public final void notifyProgress(float audioProgress, float videoProgress) {
        if (composeListener != null) {
            audioProgress = audioProgress > 1 ? 1 : audioProgress;
            videoProgress = videoProgress > 1 ? 1 : videoProgress;
            composeListener.onProgress(audioProgress > videoProgress ? videoProgress : audioProgress);
        }
    }

    /**
     * Completes only when rendering has passed the last frame and the encoder has started; it
     * pauses rendering and sends message 27 to the render thread.
     */
    public final synchronized void tryFinishRender() {
        if (encoding && renderComplete) {
            renderThread.pauseRendering();
            Handler handler = renderThread.handler;
            handler.sendMessage(handler.obtainMessage(27));
        }
    }

    /**
     * Same frame count as scanImageSizes, done without opening the files; init calls it to recount
     * before a compose.
     */
    public final void recalculateTotalFrames() {
        totalFrameCount = 0;
        for (int i = 0; i < imagePaths.size(); i++) {
            if (durations != null && i < durations.size()) {
                imageDurationMs = (int) (durations.get(i) * 1000);
            }
            if (totalFrameCount == 0) {
                totalFrameCount += (imageDurationMs - imageStartOffsetMs) * 1.f / 1000 * frameRate;
            } else {
                totalFrameCount += imageDurationMs * 1.f / 1000 * frameRate;
            }
        }
    }

    /**
     * Resets the counters and flags of a compose and recycles both bitmaps through
     * clearFrameState.
     */
    public final void resetComposeState() {
        clearFrameState();
        renderComplete = false;
        encoding = false;
        videoProgress = 0;
        audioProgress = 0;
        encodedFrameCount = 0;
        lastSwitchFrame = 0;
        frameOffset = 0;
        noAudio = false;

    }

    public final void createAudioDecoder() {
        if (audioPath == null) {
            MDLog.i("jdoe", "Do not have audio source, path is null");
            noAudio = true;
            return;
        }
        MDLog.i("jdoe", "Create audio decoder ! file path[" + audioPath + "]");
        audioDecoder = new AudioDecoder();
        // Second argument: audioDurationMs when it is positive and audioEnd is 0 or below, else
        // audioEnd minus audioStart, floored at 0. Start 1000 and end 5000 gives 4000; start 2000,
        // end 0 and 10000 ms of video gives 10000.
        audioDecoder.setRange(audioStart, audioDurationMs > 0 && audioEnd <= 0 ?
                audioDurationMs : (audioEnd - audioStart > 0 ? (audioEnd - audioStart) : 0));
        audioDecoder.setPath(audioPath);
        audioDecoder.setLooping(true);
        audioDecoder.configure(audioSampleRate, audioChannels, 16);
    }

    public final void createVideoEncoder() {
        MDLog.i("ImageMove", "Create encoder ,Out path is [" + outputPath + "]");
        videoEncoder = new VideoEncoder();
        videoEncoder.setOutputPath(outputPath);
        videoEncoder.configure(videoWidth, videoHeight, frameRate, videoBitrate, 1, 0, 0, true);
        videoEncoder.setAudioConfig(audioSampleRate, 16, audioChannels, audioBitrate, audioMaxInputSize);
        videoEncoder.encoderListener = new VideoEncoder.EncoderListener() {
            @Override
            public void onStarted() {
                encoding = true;
            }
        };
        // When prepare fails the encoder is stopped, nulled and reported with code 3, and no
        // timestamp provider is installed.
        videoEncoder.prepare();
        if (videoEncoder.isPrepared()) {
            encoderSurface = videoEncoder.getSurface();
        } else {
            videoEncoder.stop(false);
            videoEncoder = null;
            notifyError("Encoder", 3, "Create encoder error !");
            return;
        }

        // Hands timestamps to the encoder in queue order, multiplying milliseconds by 1000 to get
        // microseconds, so 400 becomes 400000; an empty queue yields 0.
        VideoEncoder.PtsProvider ptsProvider = new VideoEncoder.PtsProvider() {
            @Override
            public long nextPts() {
                long res = 0;
                if (videoPtsQueue.size() > 0) {
                    long videoPts = videoPtsQueue.pollFirst();
                    long pts = (long) (videoPts);
                    res = pts * 1000;
                    MDLog.i("ImageMove", " get video pts is " + videoPts);
                }
                return res;
            }
        };
        // The provider is swapped under the encoder's ptsLock, which guards access to it.
        synchronized (videoEncoder.ptsLock) {
            videoEncoder.ptsProvider = ptsProvider;
        }

    }

    /**
     * Sends the error to the preview or the compose listener depending on previewing, as text of
     * the form [module]:[dp].
     */
    public final void notifyError(String module, int errorCode, String dp) {
        if (previewing) {
            if (previewListener != null) {
                previewListener.onError(errorCode, "[" + module + "]:[" + dp + "]");
            }
        } else {
            if (composeListener != null) {
                composeListener.onError(errorCode, "[" + module + "]:[" + dp + "]");
            }
        }
    }

    /**
     * Must run before preview or compose: it rescans the images, resets the image decoder with the
     * new list and recomputes the audio length from the frame count.
     */
    synchronized public final void prepareRender() {
        if (imageDecoderManager != null) {
            imageDecoderManager.reset();
        }
        Size size = scanImageSizes();
        if (imageDecoderManager == null) {
        } else {
            imageDecoderManager.setImageList(bitmapInfos);
        }
        audioDurationMs = (int) (1000.0f / frameRate * totalFrameCount);
        // Fits within the maximum: at least 375 wide or 550 high gives the full maximum, so
        // 400x500 gives 720x1280, while 300x500 gives 375x550. Too large always gives the maximum.
        if (size.getWidth() <= maxImageWidth && size.getHeight() <= maxImageHeight) {
            if (size.getWidth() >= 375 || size.getHeight() >= 550) {
                renderSize = new Size(maxImageWidth, maxImageHeight);
                outputSize = new Size(maxImageWidth, maxImageHeight);
            } else {
                renderSize = new Size(375, 550);
                outputSize = renderSize;
            }
        } else {
            renderSize = new Size(maxImageWidth, maxImageHeight);
            outputSize = renderSize;
        }
        MDLog.i("jdoe", "init bitmap size " + renderSize.toString() + " post update image size cur bitmap is " + (currentBitmap == null ? "null" : "not null"));
        renderThread.setSurface(renderSize);
        // The first call replays a queued preview; later calls only reset the renderer for the new
        // size.
        if (!initialized) {
            initialized = true;
            if (pendingPreview) {
                pendingPreview = false;
                if (pendingSurface != null) {
                    startPreview(pendingSurface, surfaceSize);
                }
            }
        } else {
            MDLog.i("jdoe", "Already inited !");
            renderThread.resetRender();
        }
    }

    /**
     * Stops the encoder before the audio decoder, and calls onComplete only when rendering
     * finished and the encoder had started; state is reset in every case.
     */
    public final void stopRecorder() {
        MDLog.i("ImageMove", "Stop recorder !!");
        if (videoEncoder != null) {
            videoEncoder.stop(false);
            videoEncoder = null;
        }

        if (audioDecoder != null) {
            audioDecoder.release();
            audioDecoder = null;
        }
        if (renderComplete && encoding) {
            notifyProgress(1, 1);
            if (composeListener != null) {
                composeListener.onComplete();
            }
        }

        resetComposeState();
    }

    /**
     * Stops preview rendering, switches the thread to encoder mode 2, pauses it and sends message
     * 26; the listener is stored only when a render thread exists.
     */
    synchronized public void startCompose(String path,
                                          ComposeListener listener) {
        this.outputPath = path;
        if (renderThread != null) {
            stopRender();
            MDLog.i("jdoe", "Stop render and clear all target ");
            this.composeListener = listener;
            renderThread.postStopRender();
            // render mode 2 renders into the encoder
            renderThread.setRenderMode(2);
            if (!initialized) {
                renderThread.setRenderState(2);
            }

            renderThread.pauseRendering();
            Handler handler = renderThread.handler;
            handler.sendMessage(handler.obtainMessage(26));

        }
    }

    /**
     * Stops an active preview and clears all render targets, then drops every listener; encoder
     * and decoder are left to threadCallback.
     */
    synchronized public void release() {

        if (previewing) {
            stopRender();
        }
        if (renderThread != null) {
            renderThread.clearTargets();
        }
        previewing = false;
        if (composeListener != null) {
            composeListener = null;
        }
        if (previewListener != null) {
            previewListener = null;
        }
        if (pendingCallback != null) {
            pendingCallback = null;
        }


    }

    public interface ComposeListener {
        void onError(int code, String message);

        void onComplete();

        void onProgress(float progress);
    }

    /**
     * Besides recycling both bitmaps, resets the preview timer and the first-image flags, so the
     * next getOutput loads an image anew.
     */
    public final synchronized void clearFrameState() {
        if (previousBitmap != null && !previousBitmap.isRecycled()) {
            previousBitmap.recycle();
        }
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
        }
        MDLog.e("jdoe", "bitmap is recycled ");
        currentBitmap = null;
        previousBitmap = null;
        frameStartTime = 0;
        firstImageShowing = true;
        needsInitialFrame = true;
    }

    /**
     * Ignored when already previewing, without a render thread, or when neither a surface nor a
     * stored size is given. Before prepareRender the request is stored and replayed later;
     * otherwise it binds the surface as target type 2 in render mode 1.
     */
    synchronized public void startPreview(Object surface, Size surfaceSize) {
        if (renderThread == null || ((surface == null && this.surfaceSize == null) || previewing)) {
            return;
        }
        pendingSurface = surface;
        // A null surfaceSize keeps the size from an earlier call.
        this.surfaceSize = surfaceSize == null ? this.surfaceSize : surfaceSize;
        if (!initialized) {
            pendingPreview = true;
            return;
        }
        needsInitialFrame = true;
        renderThread.setRenderMode(1);
        renderThread.bindTarget(surface, 2);
        renderThread.bindOutput(surface, this.surfaceSize);
        MDLog.i("jdoe", "start preview ! curBitmap is " + (currentBitmap == null ? "null" : "not null"));
        // The render size is applied only when prepareRender has set a positive one.
        if (renderSize != null && renderSize.getWidth() > 0 && renderSize.getHeight() > 0) {
            renderThread.setSurface(renderSize);
        }

        renderThread.setCamera(null);

        renderThread.resetRender();
        previewing = true;


    }

    synchronized public void stopRender() {
        if (renderThread == null) {
            return;
        }

        MDLog.i("jdoe", "Post stop render command");
        renderThread.postStopRender();

    }

    /**
     * The outgoing bitmap is kept as previousBitmap until the next switch, and the one it replaces
     * is recycled. The next image's duration comes from durations by its index, or 0 ms when out
     * of range, which makes it switch on the very next frame or preview update.
     */
    public final void switchToNextImage(Bitmap lastBitmap) {
        if (previousBitmap != null && !previousBitmap.isRecycled()) {
            previousBitmap.recycle();
            previousBitmap = null;
        }
        previousBitmap = lastBitmap;
        Bitmap bmp = null;
        synchronized (this) {
            if (imageDecoderManager != null) {
                BitmapInfo info = imageDecoderManager.getNextImage();

                if (info != null) {
                    MDLog.e("jdoe", "get next frame ! info index is " + info.getIndex());
                    int index = info.getIndex();
                    if (durations != null && index < durations.size()) {
                        imageDurationMs = (int) (durations.get(index) * 1000);
                    } else {
                        imageDurationMs = 0;
                    }
                    // The start offset is used only for the first image.
                    imageStartOffsetMs = 0;

                    bmp = info.getBmp();


                }
            }
        }

        // currentBitmap becomes null when there is no image decoder or no next image, and that
        // null is posted as well.
        currentBitmap = bmp;
        Bitmap temp = previousBitmap;
        synchronized (this) {
            MDLog.i("jdoe", "before bitmap is " + (temp == null ? " null" : "not null") + " after is " + (bmp == null ? "null" : "not null"));
        }

        renderThread.postBitmap(currentBitmap);

    }

    public interface ImageUpdateFinishListener {
        void onUpdateFinished();
    }

    /**
     * Sends the new paths to the render thread as what 1 through command 3, after message 28, but
     * only when the list is not empty and differs from imagePaths.
     */
    public void updateImages(final List<String> imageList, final List<Float> kadian, final ImageUpdateFinishListener onImageUpdateFinishListener) {
        synchronized (this) {
            // A null or empty list is ignored. The listener and durations are stored before the same-list
            // check, so a call with an unchanged list still replaces durations.
            if (imageList != null && imageList.size() > 0) {
                this.imageUpdateFinishListener = onImageUpdateFinishListener;
                this.durations = kadian;
                int i;
                // Lists are compared in order with equals, so the same paths in another order
                // count as a change.
                if (imageList != null && imagePaths != null && imageList.size() == imagePaths.size()) {

                    for (i = 0; i < imagePaths.size(); i++) {
                        if (!imageList.get(i).equals(imagePaths.get(i))) {
                            break;
                        }
                    }
                    if (i >= imagePaths.size()) {
                        MDLog.i("jdoe", "Image list is same ass current , no need update !!");
                        return;
                    }
                }
                // Copies the list so that later changes to the caller's list do not reach the
                // render thread.
                List<String> paths = new ArrayList<>();
                for (String path : imageList) {
                    paths.add(path);
                }
                synchronized (this) {
                    if (renderThread != null) {
                        Handler handler = renderThread.handler;
                        handler.sendMessage(handler.obtainMessage(28));
                    }
                }
                Message message = new Message();
                message.what = 1;
                message.obj = paths;
                renderThread.sendMessage(3, message);
            }
        }
    }

}
