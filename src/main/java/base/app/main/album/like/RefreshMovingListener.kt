package base.app.main.album.like

import androidx.fragment.app.DialogFragment

/** A pull past half of the refresh head closes the list, at most once in 2 seconds. */
class RefreshMovingListener(private val fragment: DialogFragment) : (Float) -> Unit {
    private var lastTime = 0L

    override fun invoke(percent: Float) {
        val now = System.currentTimeMillis()
        if (percent > 0.5f && now - lastTime > 2000) {
            lastTime = now
            fragment.dismissAllowingStateLoss()
        }
    }
}
