/*
 * Fetches a pet's prop status through PropApi, either by pet id or without one, creating a service
 * per call and returning the response's pet field or null.
 */
package app.camera.prop

import app.di.RetrofitUtil
import com.pelrotia.tietie.camera.prop.PetPropStatus

class PropRepository{

    suspend fun getPetProp(petId: String): PetPropStatus? {
        val service = RetrofitUtil.create(PropApi::class.java)
        return service.getPetPublishShow(petId).data()?.pet
    }


    suspend fun getPetPropStatus():PetPropStatus?{
        val service = RetrofitUtil.create(PropApi::class.java)
        return service.getPetPublishProp().data()?.pet
    }

}
