/*
 * Calls the pet-kick endpoint and leaves its result unused.
 */
package app.camera.prop

import app.di.RetrofitUtil

internal suspend fun PropViewModel2.removePet() {
    RetrofitUtil.create(PropApi::class.java).postPetKick()
}
