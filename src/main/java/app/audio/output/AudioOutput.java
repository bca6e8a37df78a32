/*
 * Declares an abstract audio output that subclasses must implement for opening, configuring,
 * writing, seeking, pausing and releasing, while public fields hold the format, byte counters,
 * state flags, a lock and two blocking queues of buffers.
 */
package app.audio.output;

import app.audio.process.OnVideoInfoListener;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class AudioOutput {

    public DataConsumer consumer = null;
    public Config config = null;
    public Session session = null;
    public OnVideoInfoListener processor = null;

    /**
     * Defaults describe mono 16-bit audio at 44100 Hz until changed.
     */
    public int sampleRate = 44100;
    public int bitsPerSample = 16;
    public int channels = 1;

    public int position = 0;
    public int outputBitDepth = 16;
    public int padding = 0;
    public long timestamp = 0;

    public boolean enabled = true;
    /**
     * Public, so any code holding this output can synchronize on the same monitor.
     */
    public Object lock = new Object();
    public ByteBuffer pendingBuffer = null;

    public long bytesWritten = 0;
    public long bytesPlayed = 0;
    public boolean paused = false;

    public abstract boolean open(String filePath);
    public abstract boolean writeBuffer(ByteBuffer buffer, int padding);
    public abstract void setRange(long start, long end);
    public abstract void flush();
    public abstract void seekTo(long positionUs);
    public abstract void setPaused(boolean value);

    public abstract void release();

    public abstract void configure(int sampleRate, int channelCount, int bitDepth);

    // DataConsumer

    public interface DataConsumer {

        void accept(ByteBuffer input);
        void onFinished();
    }

    public interface Config {
    }

    public interface Session {
    }

    /**
     * All three flags start false, and nothing here sets them.
     */
    public boolean running = false;
    public boolean finished = false;
    public boolean released = false;

    /**
     * Created without a capacity, so each queue is unbounded and put never waits for space.
     */
    public LinkedBlockingQueue<ByteBuffer> inputQueue = new LinkedBlockingQueue<>();
    public LinkedBlockingQueue<ByteBuffer> outputQueue = new LinkedBlockingQueue<>();

}
