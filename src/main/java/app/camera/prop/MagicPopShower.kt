/*
 * Sends the comma-joined ids of unlocked magic props, or the stringOrDefault fallback when no list
 * is loaded, to the magic-show endpoint.
 */
package app.camera.prop

import app.util2.stringOrDefault
import app.di.RetrofitUtil

internal suspend fun PropViewModel2.showMagicPop() {
    val propIds = magicPropsLive.value?.second
        ?.filter { !it.isMagicLock() }
        ?.map { it.id }
        ?.joinToString(separator = ",")
        .stringOrDefault()
    RetrofitUtil.create(PropApi::class.java).getMagicShow(propIds)
}
