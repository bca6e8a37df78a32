/*
 * Wraps deleting one memory as a suspend action that can be invoked later.
 */
package app.album.memory

import app.util2.stringOrDefault
import com.pelrotia.tietie.album.memory.MemoryModel

class DelMemoryAction(
    private val memory: MemoryModel,
    private val viewModel: MemoryRepository
) : suspend () -> Unit {

    override suspend fun invoke() {
        // The store is read when the action runs, not when it is built.
        viewModel
            .memoryStore
            .value
            .delMemory(
                memory.memoryId.stringOrDefault(),
                memory.videoUrl.stringOrDefault()
            )
    }
}
