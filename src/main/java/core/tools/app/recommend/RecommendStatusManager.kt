package core.tools.app.recommend

/**
 * Counts the screens that hold the friend recommendations back while they show; each pause is
 * lifted by one resume.
 */
object RecommendStatusManager {
    var pauseCount = 0

    fun pause() {
        pauseCount++
    }

    fun resume() {
        if (pauseCount > 0) pauseCount--
    }
}
