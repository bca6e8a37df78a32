/*
 * Loads three prop collections through PropApi in the background, keeps them in shared fields and
 * passes them to every registered listener once all three are present. requestProp checks the
 * session and the loading flag, then fetches only the collections still missing on the IO
 * dispatcher. On failure it retries itself a limited number of times. Mask models are prepared
 * before each listener callback, so a listener must be in the set before the load finishes to be
 * notified.
 */
package app.camera.prop

import app.camera.action.MaskUtil
import app.di.RetrofitUtil
import app.login.UserKt.hasSession
import app.util2.FileUtil
import app.common.context.AppContextHolder
import com.pelrotia.tietie.camera.prop.PropData
import com.pelrotia.tietie.camera.prop.PropModel
import com.pelrotia.tietie.camera.prop.RecommendPropData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

object PropManager {
    @JvmField var listeners = mutableSetOf<PropListener>()
    @JvmField var propData: PropData?=null
    @JvmField var petPropData: PropData?=null
    @JvmField var recommendPropData: RecommendPropData?=null
    @JvmField var loading = false
    @JvmField var retryCount = 0

    fun requestProp(){
        // loading is set before the coroutine starts, so a second call made while a load is
        // running returns here.
        if (!hasSession() || loading){
            return
        }
        // Fetched results stay cached for the object's lifetime, so once all three exist no
        // request is made.
        if (propData !=null
            && petPropData!=null
            && recommendPropData!=null){
            return
        }
        loading = true
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Each collection is fetched only while it is still null, so a retry after a
                // partial failure skips what already succeeded.
                if (propData ==null){
                    val service = RetrofitUtil.create(PropApi::class.java)
                    propData = service.getPropConfig().data()
                }
                if (petPropData == null){
                    val service = RetrofitUtil.create(PropApi::class.java)
                    petPropData = service.getPropLists().data()
                }
                if (recommendPropData == null){
                    val service = RetrofitUtil.create(PropApi::class.java)
                    recommendPropData = service.getRecommendProps().data()
                }
            }catch (e:Exception){
                e.printStackTrace()
                // loading is cleared first so the recursive call passes the guard. retryCount
                // grows on every failure: with a session, failures one and two retry, and the
                // third (count 3) stops.
                loading = false
                if (hasSession()) {
                    retryCount++
                    if (retryCount <= 2) {
                        requestProp()
                    }
                }
                return@launch
            }
            // Local copies let the null check smart-cast the mutable fields.
            val propData = propData
            val petPropData = petPropData
            val recommendPropData = recommendPropData
            for (listener in listeners) {
                if (propData == null || petPropData == null || recommendPropData == null) {
                    continue
                }
                // Masks are prepared once per listener, right before its callback, so with no
                // listeners nothing is prepared.
                prepareMasks(propData.config)
                prepareMasks(petPropData.config)
                listener.onPropsLoaded(
                    PropWrapper(
                    propData,
                    petPropData,
                    recommendPropData
                ))
            }
            // loading stays true until every listener has been called.
            loading = false
        }

    }

    /**
     * 将遮罩模型目录迁移到外部存储，并处理前 50 个道具的遮罩模型
     */
    private fun prepareMasks(config:MutableList<PropModel>?){
        try {
            // Any old external copy is removed first so the copy starts empty, and the internal
            // directory is deleted only when copyDir reports success; all errors here are
            // swallowed.
            val oldFile = File(AppContextHolder.context.filesDir, "maskmodel")
            if (oldFile.exists() && oldFile.isDirectory){
                val listFiles = oldFile.listFiles()
                if ((listFiles?.size ?: 0) > 0) {
                    val file = File(AppContextHolder.context.getExternalFilesDir(null), "maskmodel")
                    file.deleteRecursively()
                    if (FileUtil.copyDir(oldFile, file)) {
                        oldFile.deleteRecursively()
                    }
                }
            }
        }catch (e:Exception){
        }
        // A null list processes nothing; otherwise only indexes 0–49 are passed, with a null
        // second argument.
        config?.forEachIndexed { index, model, ->
            if (index < 50) {
                MaskUtil.getMaskModel(model, null)
            }
        }
    }

    /**
     * Callbacks run on the IO coroutine, not on the main thread.
     */
    interface PropListener{
        fun onPropsLoaded(data: PropWrapper)
    }
}
