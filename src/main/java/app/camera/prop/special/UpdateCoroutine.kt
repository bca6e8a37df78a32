/*
 * Fetches the activity home-show data and copies currentId's id into the propId of the
 * currentProp, firstIntro, lucky and receive sections. It then posts the result to propDialogData.
 * A null payload posts nothing.
 */
package app.camera.prop.special

import app.camera.action.TietieApi
import app.di.RetrofitUtil

suspend fun update(specialPropVM: SpecialPropViewModel2) {
    val activityHomeShow = RetrofitUtil.create(TietieApi::class.java).getActivityHomeShow()

    activityHomeShow.data()?.let {
        // If currentId is null, every section's propId becomes null.
        it.currentProp?.propId = it.currentId?.id
        it.firstIntro?.propId = it.currentId?.id
        it.lucky?.propId = it.currentId?.id
        it.receive?.propId = it.currentId?.id

        specialPropVM.propDialogData.postValue(it)
    }
}
