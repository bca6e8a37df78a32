package app.common

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Tells the server that a popup of [tag] was shown, with its log info as [content].
 */
fun recordPopupShow(tag: String, content: String) {
    GlobalScope.launch(Dispatchers.IO) {
        CommonShowPopCoroutine(tag, content)(this)
    }
}
