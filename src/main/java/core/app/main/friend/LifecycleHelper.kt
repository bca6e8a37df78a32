package core.app.main.friend

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/** Work of the invite screen that ends with it: [scope] is cancelled in onDestroy. */
class LifecycleHelper(val activity: FragmentActivity) {
    val scope = MainScope()

    fun onDestroy() = scope.cancel()
}
