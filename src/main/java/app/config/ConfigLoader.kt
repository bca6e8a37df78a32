package app.config

import kotlinx.coroutines.Job

/**
 * A config fetch that ConfigManager runs: startPost launches it under the manager's job,
 * startPostNoThread runs it in the caller's coroutine.
 */
interface ConfigLoader {
    fun isLoaded(): Boolean

    fun startPost(job: Job)

    suspend fun startPostNoThread()
}
