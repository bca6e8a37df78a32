/*
 * Handles messages that the render script sends through the bridge, and every handler returns
 * null. A pet removal launches the removal through the fragment's prop view model and clears the
 * fragment's pet binding. A sticker load may first push a friend list back to the script, then
 * notifies the fragment.
 */
package com.pelrotia.tietie.camera.calretia

import androidx.annotation.Keep
import app.calretia.BaseBridge
import app.calretia.FriendsDataMapper
import app.camera.prop.ImageCacheManager
import app.camera.prop.removePet
import app.camera.prop.PropsAdditionHelper
import app.util.FileNameUtil
import com.galravan.mdlog.MDLog
import com.google.gson.reflect.TypeToken
import com.pelrotia.tietie.camera.prop.PropModel
import render.engine.LightningRecorder

/**
 * 插件交互的具体实现
 */
class TTBridge : BaseBridge() {

    init {

        lazy {
            FriendsDataMapper()
        }
    }


    /**
     * 选择好友
     */
    @Keep
    fun OnFriendsSelected(message: String): String? {
        MDLog.d("TTBridge", "OnFriendsSelected message:$message")

        return null
    }


    /**
     * 移除宠物
     */
    @Keep
    fun OnPetRemoved(message: String): String? {
        // Nothing happens when no camera fragment is attached.
        cameraFragment?.let { fragment ->
            val viewModel = fragment.propViewModel
            viewModel.launchApi(true) { viewModel.removePet() }
            fragment.clearCurrentPetBinding()
        }

        return null
    }


    @Keep
    fun OnStickerDidLoad(message: String): String? {
        MDLog.d("TTBridge", "OnStickerDidLoad")
        val propsLive = cameraFragment?.propViewModel?.selectedPropLive?.value as PropModel?
        if (propsLive?.type == "randomImage") {
            val data = synchronized(PropsAdditionHelper.INSTANCE) {
                PropsAdditionHelper.additionData?.data?.map {
                    FriendsData(
                        if (ImageCacheManager.INSTANCE.isCached(it.imgSmall.orEmpty())) FileNameUtil.toFileName(it.imgSmall.orEmpty()) + ".jpg" else "",
                        it.name.orEmpty()
                    )
                } ?: emptyList()
            }

            // A failed serialization, or an engine that is not a LightningRecorder, is only
            // printed, so onStickerLoaded still runs.
            try {
                val jsonData = gson.toJson(data, object : TypeToken<List<FriendsData>>() {}.type)
                MDLog.d("TTBridge", "SetFriendsList data:" + jsonData)
                engine?.let {
                    (it as LightningRecorder).lightningFilter?.callScriptBridge("TTBridge", "SetFriendsList", jsonData)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        cameraFragment?.onStickerLoaded()
        return null
    }


}
