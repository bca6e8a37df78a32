/*
 * Wraps ConfigManager's no-thread config fetch in a suspend function for coroutine callers.
 */
package app.crash

import app.config.ConfigManager

object RetrieveAppConfigCoroutine {

    /**
     * 请求app config
     */
    suspend fun retrieveAppConfig() {
        ConfigManager.fetchConfigNoThread()
    }
}
