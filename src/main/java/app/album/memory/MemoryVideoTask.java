package app.album.memory;

import kotlin.jvm.internal.Intrinsics;

public final class MemoryVideoTask {
    /** The deleted memory; the memory lists drop it. */
    public final String memoryId;

    /**
     * Both arguments must be non-null.
     */
    public MemoryVideoTask(String memoryId, String videoUrl) {
        Intrinsics.checkNotNullParameter(memoryId, "memoryId");
        Intrinsics.checkNotNullParameter(videoUrl, "videoUrl");
        this.memoryId = memoryId;
    }
}
