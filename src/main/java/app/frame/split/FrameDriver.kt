package app.frame.split

import com.pelrotia.tietie.album.PullResp
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Runs a widget refresh through every registered updater (the photo widgets' updater), on the
 * caller's (widget) thread.
 */
class FrameDriver {
    @JvmField
    val updaters = CopyOnWriteArrayList<BaseWidgetUpdater>(listOf(PhotoWidgetUpdater()))

    fun refresh(pullResp: PullResp) {
        for (updater in updaters) updater.update(pullResp)
    }
}
