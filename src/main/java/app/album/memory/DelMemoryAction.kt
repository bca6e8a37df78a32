package app.album.memory

import app.util2.stringOrDefault
import com.pelrotia.tietie.album.memory.MemoryModel

class DelMemoryAction(
    private val memory: MemoryModel,
    private val viewModel: AllMemVm
) {

    /**
     * A null id or URL is replaced by stringOrDefault, so the delete call is still made.
     */
    suspend operator fun invoke() {
        viewModel
            .apiLazy
            .value
            .delMemory(
                memory.memoryId.stringOrDefault(),
                memory.videoUrl.stringOrDefault()
            )
    }
}
