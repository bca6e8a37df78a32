package app.storage.kv

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

// Receives pending batches while the scope is active and writes them one at a time.
// A failed write is logged and skipped; a failure while receiving is logged and ends the loop.
internal class StartReceiveContinuation(
    private val storage: DataStoreStorage,
    private val scope: CoroutineScope,
) {

    suspend fun run() {

        try {
            while (scope.isActive) {
                val chunks = storage.updateChannel.receive()

                // An empty batch is skipped without calling write.
                if (chunks.isNotEmpty()) {

                    // Catching here keeps the loop running after one failed batch.
                    try {

                        storage.write(
                            chunks
                        )

                    } catch (e: Exception) {
                        storage.logError(
                            "saveinner",
                            e
                        )
                    }

                }

            }

        } catch (e: Exception) {
            storage.logError(
                "savechannel",
                e
            )
        } finally {
            // This runs on every exit, including the loop ending once the scope is no longer
            // active.
            storage.closeChannel()
        }

    }

}
