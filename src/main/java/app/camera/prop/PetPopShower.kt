/*
 * Passes the pet id to the pet show-pop endpoint; the result is unused.
 */
package app.camera.prop

import app.di.RetrofitUtil

internal suspend fun PropViewModel2.showPetPop(petId: String) {
    RetrofitUtil.create(PropApi::class.java).getPetShowPop(petId)
}
