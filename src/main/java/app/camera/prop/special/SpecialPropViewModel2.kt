/*
 * Holds the special-prop dialog data as LiveData and decides from it whether album or text sending
 * is blocked. A flag value of 1 means blocked. It can also request a pop-show guide for the
 * activityProp key.
 */
package app.camera.prop.special

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.common.PopShowService
import app.di.RetrofitUtil
import app.util2.unboxIntOrDefault
import com.pelrotia.tietie.camera.prop.special.SpecialPropDialogData

class SpecialPropViewModel2 : BaseViewModel() {

    val propDialogData = MutableLiveData<SpecialPropDialogData>()
    val intData = MutableLiveData<Int>()

    /**
     * 限制不可以发送多媒体
     */
    fun isAlbumDisabled() : Boolean {
        // A missing dialog value or flag is unboxed with 1 as the fallback.
        return propDialogData.value?.disableAlbum.unboxIntOrDefault(1) == 1
    }

    /**
     * 限制不可以发送文字
     */
    fun isTextDisabled() : Boolean {
        return propDialogData.value?.disableText.unboxIntOrDefault(1) == 1
    }

    /**
     * 发送点击引导
     */
    fun popShowGuide(showTransfer : String) {
        // An empty transfer string sends no request at all.
        if (showTransfer.length > 0) {
            launchApi {
                RetrofitUtil.create(PopShowService::class.java).fetchPopShow("activityProp", showTransfer)
            }
        }
    }

}
