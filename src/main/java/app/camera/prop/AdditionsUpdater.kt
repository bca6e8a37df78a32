package app.camera.prop

import app.util2.launchApiDefault

internal suspend fun requestApiAndUpdateLocalData(type: Int) {
    // Errors caught inside syncAdditions never reach launchApiDefault. Only ones thrown before its
    // try block do.
    launchApiDefault(
        {
            syncAdditions(type)
        },
        showToast = true
    )
}
