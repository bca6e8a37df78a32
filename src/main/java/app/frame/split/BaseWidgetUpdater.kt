package app.frame.split

import com.pelrotia.tietie.album.PullResp
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One way of drawing a pulled feed onto the home-screen widgets. FrameDriver hands each refresh to
 * every updater; updating is set while a forced refresh re-runs the last one (executeUpdate).
 * The video-frame handlers take the request in handleRequest / handlePullResp; cancel stops a
 * running one, which ends through abort / finish.
 */
abstract class BaseWidgetUpdater {
    @JvmField
    val updating = AtomicBoolean(false)

    private val stopped = AtomicBoolean(false)

    @Volatile
    private var last: PullResp? = null

    val tag: String get() = javaClass.simpleName
    val TAG: String get() = tag

    open fun updateWidgets(pullResp: PullResp) = handleRequest(pullResp)

    open fun onRelease() = release()

    open fun handleRequest(request: PullResp) = handlePullResp(request)

    open fun handlePullResp(pullResp: PullResp) {}

    open fun cancel() = stopped.set(true)

    open fun release() {}

    fun isStopped() = stopped.get()

    fun isCancelled() = stopped.get()

    /** Ends a stopped run, so the next request runs again. */
    fun abort() = stopped.set(false)

    fun finish() = abort()

    fun update(pullResp: PullResp) {
        last = pullResp
        updateWidgets(pullResp)
    }

    fun executeUpdate() {
        last?.let { updateWidgets(it) }
    }
}
