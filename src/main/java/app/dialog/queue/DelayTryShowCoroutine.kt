/*
 * Waits the given delay, then enables DialogDispatcher and calls dispatchAll.
 */
package app.dialog.queue

import kotlinx.coroutines.delay

class DelayTryShowCoroutine(
    private val delayMillis: Long
) {
    suspend fun run() {
        delay(delayMillis)
        DialogDispatcher.enabled = true
        DialogDispatcher.dispatchAll()
    }
}
