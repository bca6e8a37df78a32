package core.tools.app.recommend

/**
 * Counts the screens that hold the friend recommendations back while they show; each pause is
 * lifted by one resume. The friend dialogs (request, accept, no-friend, grade guide) pause it when
 * shown and resume it when their view goes.
 */
object RecommendStatusManager {
    var pauseCount = 0

    fun pause() {
        pauseCount++
    }

    fun resume() {
        if (pauseCount > 0) pauseCount--
    }

    fun onDialogShow() = pause()

    fun onDialogDismiss() = resume()
}
