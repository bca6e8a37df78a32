// Stand-in for the media SDK's encoded/raw packet holder: a buffer with its size, offset, flags and time stamp.
package com.talvetra.moment.camera.config;

import java.nio.ByteBuffer;

public class PacketData {
    private final ByteBuffer frameBuffer;
    public int size;
    public int offset;
    public int flags;
    public long ptsUs;
    public int type;

    public PacketData(int capacity) {
        frameBuffer = ByteBuffer.allocate(capacity);
    }

    public ByteBuffer getFrameBuffer() {
        return frameBuffer;
    }

    public void setBuffInfo(int size, int offset, int flags, long ptsUs, int type) {
        this.size = size;
        this.offset = offset;
        this.flags = flags;
        this.ptsUs = ptsUs;
        this.type = type;
    }
}
