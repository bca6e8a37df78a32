/*
 * Runs syncAdditions for a type through launchApi with silent off.
 */
package app.camera.prop

import app.util2.launchApi

internal suspend fun requestApiAndUpdateLocalData(type: Int) {
    launchApi(
        {
            syncAdditions(type)
        },
        silent = false
    )
}
