/*
 * Connects the camera to a script-driven render filter that plays an affinity animation over a
 * background image. resetRecord registers this object and the bridges with the recorder. The @Keep
 * methods receive incoming messages: NotifyBridgeReady marks the engine as ready and replays a
 * pending start request and a pending background image. Outgoing commands go to TIE_RENDER_SIDE as
 * JSON strings. Call2Client sends each incoming message to a bridge chosen by its "type" key, and
 * TakeItFinished passes the end of the animation to the callback.
 */
package com.pelrotia.tietie.camera

import android.os.Build
import android.text.TextUtils
import androidx.annotation.Keep
import app.beauty.BeautyMarker
import app.camera.action.MaskUtil
import app.calretia.BaseBridge
import app.calretia.CommonBridge
import com.galravan.mdlog.MDLog
import com.dorviria.xeengine.script.ScriptBridge
import com.pelrotia.tietie.camera.calretia.TTBridge
import java.io.File
import org.json.JSONException
import org.json.JSONObject
import render.engine.LightningRecorder

class AffinityEffectHandler {

    /**
     * Volatile makes a start request written on one thread visible to a readiness callback running
     * on another.
     */
    @Volatile
    private var needStart: Boolean = false  // 通过 `needStart` 的逻辑，确保在引擎准备好之后才启动效果
    private var fragment: SingleCameraFragment? = null
    private var libPath: String? = null //图片资源父目录
    private var imageRelativePath: String? = null //图片路径
    private var recorder: BeautyMarker? = null
    /**
     * Sent as the Duration field of StartTakeIt. resetRecord lowers it to 2 on API 28 and below.
     */
    private var duration: Int = 4 //动画显示时间
    private var affinityEffectCallBack: AffinityEffectCallback? = null //动画回调
    /**
     * Any value of 1 or more means the engine is ready. cleanMask sets it back to 0.
     */
    private var renderNum = 0 //初始化次数

    /**
     * The keys must match the "type" values of incoming messages in Call2Client.
     */
    private val bridgeContainer: MutableMap<String, BaseBridge> = mutableMapOf()

    init {
        bridgeContainer["common"] = CommonBridge()
        bridgeContainer["TTBridge"] = TTBridge()
    }

    fun setAffinityEffectCallBack(affinityEffectCallBack: AffinityEffectCallback) {
        this.affinityEffectCallBack = affinityEffectCallBack
    }

    fun setDuration(duration: Int) {
        this.duration = duration
    }

    /**
     * When the engine is not ready, the path is kept and NotifyBridgeReady sends it later.
     */
    private fun changeBg() {
        if (!isReady()) {
            return
        }
        if (TextUtils.isEmpty(imageRelativePath)) {
            return
        }
        changeBgInner()
    }

    private fun changeBgInner() {
        (recorder as LightningRecorder?)?.setResourcePath(libPath)

        (recorder as LightningRecorder?)?.lightningFilter?.callScriptBridge(
            TIE_RENDER_SIDE,
            "UpdateBackgroundImage",
            String.format("{\"FileUri\":\"%s\"}", imageRelativePath)
        )

        // Clearing the path stops the next readiness notification from sending the same image
        // again.
        imageRelativePath = null
    }

    private fun isReady(): Boolean {
        return renderNum >= 1
    }

    @Keep
    @Throws(JSONException::class)
    fun Call2Client(message: String, callback: ScriptBridge.Callback?): String {
        MDLog.i("Calretia\u2014\u2014Call2Client", message)
        // A malformed message throws JSONException to the caller. A missing "type" gives "", which
        // matches no bridge, so the message is only echoed back.
        val obj = JSONObject(message)
        bridgeContainer[obj.optString("type")]?.handleMessage(obj)
        callback?.call(message)
        return message
    }

    /**
     * 初始化完成回调
     *
     * @param message
     * @param callback
     */
    @Keep
    fun NotifyBridgeReady(message: String?, callback: ScriptBridge.Callback?): String? {
        // renderNum 始终保持为 1，表示引擎已就绪
        if (renderNum == 1) {
            renderNum = 0
        }
        renderNum++
        if (needStart) {
            // Any pending start is sent before the pending background.
            startEffect()
        }
        changeBg()

        callback?.call(message)
        return message
    }

    @Keep
    fun TakeItFinished(msg: String?, callback: ScriptBridge.Callback?) {
        // The listener is notified first, and then the engine's callback gets the message back.
        affinityEffectCallBack?.onFinished()
        callback?.call(msg)
    }

    /**
     * 默契度业务清除
     */
    fun cleanBusi() {
        for (bridge in bridgeContainer.values) {
            // bridge 暂无清理逻辑
        }
    }

    fun cleanMask() {
        // After this, startEffect and setImagePath only store their requests until the next
        // NotifyBridgeReady.
        renderNum = 0
        imageRelativePath = null
        for (bridge in bridgeContainer.values) {
            // bridge 暂无清理逻辑
        }
    }

    fun <T : BaseBridge> getBridge(clazz: Class<T>): T? {
        return try {
            // The map keeps insertion order, so "common" is checked before "TTBridge". When no
            // bridge matches, first throws, and the catch turns that into null.
            bridgeContainer.values.filter { clazz.isInstance(it) }
                .first { clazz.isInstance(it) }
                .also { MDLog.d("TTBridge", "getBridge $it") }.let { clazz.cast(it) }
        } catch (e: Exception) {
            null
        }
    }

    fun getParams(): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        for (bridge in bridgeContainer.values) {
            // bridge 暂无追加的参数
        }
        return hashMap
    }

    fun resetInitState() {
        (recorder as LightningRecorder?)?.lightningFilter?.callScriptBridge(
            TIE_RENDER_SIDE,
            "RestoreToVeryBeginDrawing",
            "{}"
        )
    }

    /**
     * recorder must be a LightningRecorder, because the cast below throws otherwise. This object
     * is registered under two names, and every bridge gets the engine and the fragment.
     */
    fun resetRecord(recorder: BeautyMarker, fragment: SingleCameraFragment) {
        this.recorder = recorder
        this.fragment = fragment
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            setDuration(2)
        }
        val lightningRecorder = recorder as LightningRecorder
        lightningRecorder.lightningFilter?.addScriptBridge(this, TIE_CLIENT_SIDE)
        lightningRecorder.lightningFilter?.addScriptBridge(this, COMMON)
        lightningRecorder.addScriptBridge(getBridge(TTBridge::class.java), "TTBridge")


        bridgeContainer.forEach {
            it.value.engine = recorder
            it.value.cameraFragment = fragment
        }
        // This default resource path stays until setImagePath sets the image's own directory.
        lightningRecorder.setResourcePath(MaskUtil.getDirFile().absolutePath)
    }

    /**
     * 设置图片
     *
     * @param imagePath
     */
    fun setImagePath(imagePath: String) {
        if (TextUtils.isEmpty(imagePath) || !File(imagePath).exists()) {
            MDLog.e(TAG, "image path is empty or not exist!!")
            return
        }
        val paths =
            imagePath.split(File.separator.toRegex()).toTypedArray()
        if (paths.size <= 1) {
            MDLog.e(TAG, String.format("image path is illegal:%s", imagePath))
            return
        }
        // For example, "/sdcard/x/bg.png" gives imageRelativePath "bg.png" and libPath
        // "/sdcard/x/".
        imageRelativePath = paths[paths.size - 1]
        libPath = imagePath.replace(imageRelativePath!!, "")

        (recorder as LightningRecorder?)?.setResourcePath(libPath)

        changeBg()
    }

    fun setMusicStop() {
        (recorder as LightningRecorder?)?.lightningFilter?.callScriptBridge(
            TIE_RENDER_SIDE,
            "MusicControl",
            String.format("{\"Action\":\"%s\"}", "stop")
        )
    }

    /**
     * 绘制带默契度的动画效果
     */
    fun startEffect() {
        // The request is stored before the readiness check so that NotifyBridgeReady can replay
        // it. It is cleared only when the command is actually sent; for example, a duration of 4
        // sends {"Duration":4}.
        needStart = true
        if (!isReady()) {
            return
        }
        needStart = false
        (recorder as LightningRecorder?)?.lightningFilter?.callScriptBridge(
            TIE_RENDER_SIDE,
            "StartTakeIt",
            String.format("{\"Duration\":%d}", duration)
        )
    }

    /**
     * 默契度动画结束回调
     */
    interface AffinityEffectCallback {
        /**
         * 默契度动画结束回调
         */
        fun onFinished()
    }


    companion object {
        const val TAG = "SpecalEffectHandler"

        /**
         * This object registers under TIE_CLIENT_SIDE and COMMON, and every outgoing command
         * targets TIE_RENDER_SIDE.
         */
        const val TIE_CLIENT_SIDE = "LetsTieClientSide"
        const val COMMON = "Common"
        const val TIE_RENDER_SIDE = "LetsTieRenderSide"
    }

}
