// Plain stand-in for the media SDK's video encoder (a codec engine, not rebuilt): its "surface" is the encoder
// itself; each frame handed to it is written to the output file as a JPEG, one after the other (an MJPEG
// stream); audio packets are counted and dropped.
package app.audio.output;

import android.graphics.Bitmap;

import com.talvetra.moment.camera.config.PacketData;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class VideoEncoder {
    public interface EncoderListener {
        /** Called once prepare() has opened the output. */
        default void onStarted() {
        }
    }

    public interface PtsProvider {
        long nextPts();
    }

    public final Object ptsLock = new Object();
    public PtsProvider ptsProvider;
    public EncoderListener encoderListener;
    public String outputPath;
    public int width;
    public int height;
    public int frameRate;
    public int frameCount;
    public int audioPacketCount;
    private OutputStream out;

    public void setOutputPath(String path) {
        outputPath = path;
    }

    public void configure(int width, int height, int frameRate, int bitrate, int iFrameInterval, int profile, int level, boolean hardware) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    public void setAudioConfig(int sampleRate, int bitDepth, int channels, int bitrate, int maxInputSize) {
    }

    public void prepare() {
        try {
            out = new FileOutputStream(outputPath);
            if (encoderListener != null) encoderListener.onStarted();
        } catch (IOException | RuntimeException e) {
            out = null;
        }
    }

    public boolean isPrepared() {
        return out != null;
    }

    public Object getSurface() {
        return this;
    }

    /** Writes one frame scaled to the configured size; its time stamp comes from the pts provider. */
    public synchronized void writeBitmap(Bitmap frame) {
        if (out == null || frame == null || frame.isRecycled()) return;
        synchronized (ptsLock) {
            if (ptsProvider != null) ptsProvider.nextPts();
        }
        Bitmap scaled = width > 0 && height > 0 ? Bitmap.createScaledBitmap(frame, width, height, true) : frame;
        scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        frameCount++;
    }

    public synchronized void writeFrame(PacketData packet) {
        audioPacketCount++;
    }

    public synchronized void stop(boolean cancel) {
        if (out == null) return;
        try {
            out.close();
        } catch (IOException ignored) {
        }
        out = null;
    }
}
