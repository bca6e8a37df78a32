/*
 * Calls clickPublish on a TietieApi service built by RetrofitUtil and suspends until it returns.
 */
package app.camera.prop.special

import app.camera.action.TietieApi
import app.di.RetrofitUtil

suspend fun clickPublish() {
    RetrofitUtil.create(TietieApi::class.java).clickPublish()
}
