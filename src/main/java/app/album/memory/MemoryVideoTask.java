package app.album.memory;

import kotlin.jvm.internal.Intrinsics;

public final class MemoryVideoTask {
    /**
     * Both arguments must be non-null. Neither value is stored.
     */
    public MemoryVideoTask(String memoryId, String videoUrl) {
        Intrinsics.checkNotNullParameter(memoryId, "memoryId");
        Intrinsics.checkNotNullParameter(videoUrl, "videoUrl");
    }
}
