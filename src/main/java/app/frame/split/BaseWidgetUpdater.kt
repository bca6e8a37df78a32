package app.frame.split

import com.pelrotia.tietie.album.PullResp
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One way of drawing a pulled feed onto the home-screen widgets. FrameDriver hands each refresh to
 * every updater; updating is set while a forced refresh re-runs the last one (executeUpdate).
 */
abstract class BaseWidgetUpdater {
    @JvmField
    val updating = AtomicBoolean(false)

    @Volatile
    private var last: PullResp? = null

    abstract fun updateWidgets(pullResp: PullResp)

    abstract fun onRelease()

    fun update(pullResp: PullResp) {
        last = pullResp
        updateWidgets(pullResp)
    }

    fun executeUpdate() {
        last?.let { updateWidgets(it) }
    }
}
