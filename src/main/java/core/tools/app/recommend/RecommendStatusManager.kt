package core.tools.app.recommend

/**
 * Counts the friend dialogs (request, accept, no-friend, grade guide) on screen: each onDialogShow
 * is matched by one onDialogDismiss when the dialog's view goes.
 */
object RecommendStatusManager {
    @JvmStatic
    var showingDialogs = 0
        private set

    @JvmStatic
    fun onDialogShow() {
        showingDialogs++
    }

    @JvmStatic
    fun onDialogDismiss() {
        if (showingDialogs > 0) showingDialogs--
    }
}
