package app.config

/**
 * Holds the marks and params so that run calls getConfigV2 later, in the caller's coroutine.
 */
class FetchConfigV2SyncAction(
    private val task: ConfigTaskV2,
    private val marks: Array<String>,
    private val params: Map<String, String>?
) {
    suspend fun run() {
        task.getConfigV2(marks.asList(), params)
    }
}
