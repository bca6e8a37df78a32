package app.res.fep

/**
 * Front-end page settings: the url a page is opened with once its page settings are applied.
 * No page settings are delivered to this app, so a url is applied as it is.
 */
class FepConfigControl {
    class FepAppliedResult(@JvmField val fepAppliedUrl: String)

    fun getFepAppliedResult(url: String, bid: String?, flags: Int, scene: String) = FepAppliedResult(url)

    companion object {
        private val instance = FepConfigControl()

        @JvmStatic
        fun getInstance() = instance
    }
}
