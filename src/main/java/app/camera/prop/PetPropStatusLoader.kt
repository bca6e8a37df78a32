/*
 * Attaches a non-null pet status to the owned prop with its id, then posts it to petStatusLiveB.
 */
package app.camera.prop

internal suspend fun PropViewModel2.loadPetPropStatus() {
    val petStatus = petRepository.getPetPropStatus()
    if (petStatus != null) {
        val prop = ownedPropsLive.value?.second?.find { it.id == petStatus.propId }
        prop?.pet = petStatus
        petStatusLiveB.postValue(petStatus)
    }
}
