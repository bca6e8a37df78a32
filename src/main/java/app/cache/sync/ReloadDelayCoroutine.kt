/*
 * Waits 5000 ms, then resends a request for the owner reader's current srcUrl through
 * LuaProjectManager.
 */
package app.cache.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ReloadDelayCoroutine(private val owner: LuaProjectScriptReader) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    delay(5000)
    LuaProjectManager.`sendRequestWithDefault$default`(owner.srcUrl, null, 2)
  }
}
