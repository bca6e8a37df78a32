package app.crash

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Runs the recovery steps (CrashSaviorTasks) in order; each log line, and last the completion
 * mark (true), reaches logger.
 */
suspend fun runCrashSavior(logger: (String, Boolean) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    val job = SaviorJobSuspend(logger, null) as suspend CoroutineScope.() -> Unit
    coroutineScope(job)
}
