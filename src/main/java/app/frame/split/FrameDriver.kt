package app.frame.split

import app.widget.WidgetRefreshManager
import com.pelrotia.tietie.album.PullResp
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Runs a widget refresh through every registered updater, on the caller's (widget) thread: the
 * photo widgets' updater, then, for a video feed that WidgetRefreshManager finds refreshable, the
 * handlers that split its frames and play them on the widgets.
 */
class FrameDriver {
    @JvmField
    val updaters = CopyOnWriteArrayList<BaseWidgetUpdater>(listOf(PhotoWidgetUpdater(), SplitFramesHandler(), FramePlayHandler()))

    fun refresh(pullResp: PullResp) {
        val video = WidgetRefreshManager.getInstance().isRefreshable(pullResp)
        for (updater in updaters) if (video || updater is PhotoWidgetUpdater) updater.update(pullResp)
    }
}
