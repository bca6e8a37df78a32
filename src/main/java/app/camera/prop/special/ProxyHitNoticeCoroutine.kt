/*
 * Passes the hit type, id and text unchanged to proxyHitNotice on a TietieApi service built by
 * RetrofitUtil.
 */
package app.camera.prop.special

import app.camera.action.TietieApi
import app.di.RetrofitUtil

suspend fun proxyHitNotice(hitType: Int, hitId: String, hitText: String) {
    RetrofitUtil.create(TietieApi::class.java).proxyHitNotice(hitType, hitId, hitText)
}
