// Plain stand-in for the media SDK's audio decoder (a codec engine, not rebuilt): it decodes nothing and hands
// out silent PCM for the configured range, so the composer's audio track keeps its timing.
package app.audio.output;

import java.nio.ByteBuffer;

public class AudioDecoder {
    public String path;
    public int startMs;
    public int durationMs;
    public boolean looping;
    public int sampleRate;
    public int channels;
    public int bitDepth;
    public boolean started;

    public void setRange(int startMs, int durationMs) {
        this.startMs = startMs;
        this.durationMs = durationMs;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void configure(int sampleRate, int channels, int bitDepth) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitDepth = bitDepth;
    }

    public void start() {
        started = true;
    }

    /** Fills length bytes of silence; false once released or before start. */
    public boolean read(ByteBuffer buffer, int length) {
        if (!started || buffer.capacity() < length) return false;
        buffer.clear();
        buffer.put(new byte[length]);
        buffer.flip();
        return true;
    }

    public void release() {
        started = false;
    }
}
