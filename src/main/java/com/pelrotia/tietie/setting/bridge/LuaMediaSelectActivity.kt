/*
 * Lets the user pick one image by camera or from the gallery, uploads it, and reports the outcome
 * to a Lua-side selector callback. onCreate shows a two-item chooser and, once the needed storage
 * and camera permissions are granted through PermissionX, starts the system camera or picker.
 * onActivityResult turns the returned URI into a file path on the IO dispatcher, then starts
 * uploadImageCoroutine through SelectViewModel on the main thread. When the view model publishes a
 * result or an error, the observers call finishSafely, and finish converts the result into a map
 * and hands it to the callback. photoUri, pendingChoice and callback are the state shared across
 * these steps.
 */
package com.pelrotia.tietie.setting.bridge

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.di.ApiException
import app.mk.session.FileSaver
import app.lua.media.upload.SelectResult
import app.lua.media.upload.SelectViewModel
import app.lua.media.upload.Selectable
import app.lua.media.upload.uploadImageCoroutine
import com.pelrotia.tietie.util.dismissSafely
import com.google.gson.Gson
import app.lua.view.thread.BackgroundExecutor
import app.common2.AppUtilsKt.isPermissionGranted
import com.pelrotia.tietie.R
import com.pelrotia.tietie.luaview.ud.selectmedia.UDMediaSelector.UDMediaSelectorCallback
import com.pelrotia.tietie.view.PermissionDialog
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 单选 媒体的 acty
 */
class LuaMediaSelectActivity : AppCompatActivity() {


    /**
     * Content URI that the camera writes into, set only by launchCamera; the camera branch of
     * onActivityResult reads the image from here rather than from the result intent.
     */
    private var photoUri: Uri? = null
    private var avatarDir: File? = null
    /**
     * Set from outside before results arrive; finish and onActivityResult cast it to
     * UDMediaSelectorCallback, so any other Selectable type fails the cast.
     */
    var callback: Selectable? = null// 回调

    /**
     * Created in onCreate; its results and errorData LiveData are what end the activity after an
     * upload.
     */
    lateinit var viewModel: SelectViewModel

    /**
     * Set when either chooser item is tapped, before the chooser dismisses itself, so the dismiss
     * listener finishes the activity only when the chooser was closed without a choice.
     */
    private var pendingChoice = false// 是否已选择了拍照或相册
    /**
     * Request codes that tell the two onActivityResult branches apart, so they must stay distinct.
     */
    private val cameraRequestCode = 1//相机
    private val albumRequestCode = 3//相册


    /**
     * Lazy, so the rationale overlay is built only when a permission is missing.
     */
    private val permissionDialog: PermissionDialog by lazy { PermissionDialog() }

    /**
     * Reports exactly what the view model holds at finish time; with no upload result (cancel,
     * empty path, error), an empty SelectResult is reported instead.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
        var result = viewModel.results.value
        callback?.let {
            if (result == null) {
                result = SelectResult()
            }
            // Only the nested selectCallback receives the result; with no selector callback
            // nothing is reported.
            val uiCallback = it as UDMediaSelectorCallback
            if (uiCallback.selector.selectCallback != null) {
                try {
                    // The resource is round-tripped through JSON to get a plain map, so its field
                    // names become keys and, as Gson does for untyped maps, JSON numbers come back
                    // as Double.
                    val resultData = Gson().toJson(result.resource)
                    val dataMap =
                        Gson().fromJson(resultData, Map::class.java) as MutableMap<Any, Any>?
                    uiCallback.selector.selectCallback?.onResult(
                        result.success,
                        dataMap, result.predictInfo
                    )
                } catch (e: java.lang.Exception) {
                    // Any failure in the conversion or the call is reported as a failure with
                    // empty payloads.
                    uiCallback.selector.selectCallback?.onResult(false, "", "")
                }
            }

        }

        // 清除回调
        callback = null
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Anything other than RESULT_OK, including the user backing out of the camera or picker,
        // ends the flow.
        if (resultCode == Activity.RESULT_CANCELED || resultCode != Activity.RESULT_OK) {
            finishSafely()
            return
        }

        if (requestCode == cameraRequestCode) {

            // Without the URI passed to the camera there is no file to resolve.
            if (photoUri == null) {
                finishSafely()
                return
            }
            // The loading callback is fired from the background executor; path resolution then
            // runs on IO and the upload is started back on Main.
            BackgroundExecutor.execute {
                callback?.let {
                    val uiCallback = it as UDMediaSelectorCallback
                    uiCallback.selector.loadingCallback?.onResult()
                }

                lifecycleScope.launch(Dispatchers.IO) {
                    val path = FileSaver.resolvePath(this@LuaMediaSelectActivity, photoUri)

                    withContext(Dispatchers.Main) {
                        // An unresolvable path finishes with no result, which finish reports as an
                        // empty SelectResult.
                        if (path.isNullOrEmpty()) {
                            finishSafely()
                        } else {
                            // The upload's outcome is not handled here; it arrives through
                            // viewModel.results or errorData, observed in onCreate.
                            viewModel.launchApi { uploadImageCoroutine(path, viewModel) }
                        }
                    }
                }
            }
        } else if (requestCode == albumRequestCode) {
            // The picker returns the chosen image URI in the result intent's data.
            val uri = data?.data
            if (uri == null) {
                finishSafely()
                return
            }
            // Same loading, resolve and upload sequence as the camera branch, fed with the picked
            // URI.
            BackgroundExecutor.execute {
                callback?.let {
                    val uiCallback = it as UDMediaSelectorCallback
                    uiCallback.selector.loadingCallback?.onResult()
                }

                lifecycleScope.launch(Dispatchers.IO) {
                    val path = FileSaver.resolvePath(this@LuaMediaSelectActivity, uri)

                    withContext(Dispatchers.Main) {
                        if (path.isNullOrEmpty()) {
                            finishSafely()
                        } else {
                            viewModel.launchApi { uploadImageCoroutine(path, viewModel) }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        // Draws the window edge to edge with a transparent status bar, and on Android P and later
        // lets content extend into the display cutout.
        window?.apply {
            // 适配挖孔屏，覆盖刘海区域
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.apply {
                // 布局延伸到状态栏下
                systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
            //设置刘海部分为透明颜色
            statusBarColor = Color.TRANSPARENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // 内容延伸到刘海区域
                val lp = attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                attributes = lp
            }
        }
        // Locks portrait on every API level except Android O.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Paired with the call in finish, so the activity opens and closes with no transition
        // animation.
        overridePendingTransition(0, 0)
        // 获取图片选择结果
        viewModel = ViewModelProvider(this).get(SelectViewModel::class.java)
        // Both observers finish the activity, so any upload outcome closes it.
        viewModel.results.observe(this, ::onResultsChanged)
        viewModel.errorData.observe(this, ::onApiError)

        // Items are matched by comparing the tapped label with these two strings: index 0 is
        // camera, index 1 is album.
        val list = arrayOf("拍照", "相册")
        val dialog = AlertDialog.Builder(this)
            .setItems(list) { d, i ->
                val item = list[i]
                if (item == list[0]) {
                    pendingChoice = true
                    // The camera path needs all three permissions; if any is missing,
                    // PermissionDialog is shown as an overlay while PermissionX runs the request.
                    if (isPermissionGranted(this, Manifest.permission.CAMERA) &&
                        isPermissionGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    ) {
                        launchCamera()
                    } else {
                        val rationaleText =
                            getString(R.string.permission_set_avatar_by_camera)
                        val positiveText = getString(R.string.confirm)
                        val negativeText = getString(R.string.cancel)
                        // 申请摄像头权限
                        permissionDialog.showFromActivity(
                            this,
                            rationaleText,
                            "avatarPer"
                        )
                        // PermissionX shows the rationale again after a denial and offers the
                        // settings screen when the user can no longer be asked.
                        val permissionBuilder = PermissionX.init(this)
                            .permissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        permissionBuilder.onExplainRequestReason { scope, deniedList ->
                            // 解释要使用摄像头原因以及要 相册 和 存储 权限
                            scope.showRequestReasonDialog(
                                deniedList,
                                rationaleText,
                                positiveText,
                                negativeText
                            )
                        }
                        permissionBuilder.onForwardToSettings { scope, deniedList ->
                            // 跳转到设置page 让用户打开权限
                            scope.showForwardToSettingsDialog(
                                deniedList,
                                rationaleText,
                                positiveText,
                                negativeText
                            )
                        }
                        // 缺少一个权限 回调失败
                        permissionBuilder.request { isGranted, _, _ ->
                            if (isGranted) {
                                launchCamera()
                            } else {
                                finishSafely()
                            }
                            permissionDialog.dismissSafely()
                        }
                    }
                } else if (item == list[1]) {
                    pendingChoice = true
                    // 读取系统相册
                    if (isPermissionGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    ) {
                        // 系统相册选取图片的通用写法
                        val albumIntent = Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        )
                        albumIntent.type = "image/*"
                        startActivityForResult(
                            albumIntent,
                            albumRequestCode
                        )
                    } else {
                        val text = getString(R.string.permission_set_avatar_by_album)
                        val positiveText = getString(R.string.confirm)
                        val negativeText = getString(R.string.cancel)
                        permissionDialog.showFromActivity(
                            this,
                            text,
                            "avatarPermission"
                        )
                        val permissionBuilder = PermissionX.init(this)
                            .permissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        permissionBuilder.onExplainRequestReason { scope, deniedList ->
                            scope.showRequestReasonDialog(
                                deniedList,
                                text,
                                positiveText,
                                negativeText
                            )
                        }
                        permissionBuilder.onForwardToSettings { scope, deniedList ->
                            scope.showForwardToSettingsDialog(
                                deniedList,
                                text,
                                positiveText,
                                negativeText
                            )
                        }
                        // Same outcome handling as the camera request, but a grant opens the
                        // picker.
                        permissionBuilder.request { isGranted, _, _ ->
                            if (isGranted) {
                                //相册
                                val albumIntent = Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                )
                                albumIntent.type = "image/*"
                                startActivityForResult(
                                    albumIntent,
                                    albumRequestCode
                                )
                            } else {
                                finishSafely()
                            }
                            permissionDialog.dismissSafely()
                        }
                    }
                }
                // Dismissing here fires the dismiss listener, which does nothing because
                // pendingChoice was already set.
                d.dismiss()
            }
        // A back press or outside tap dismisses the chooser with pendingChoice still false, which
        // ends the activity.
        dialog.setOnDismissListener {
            // 监听弹窗关闭
            if (!pendingChoice) {
                finishSafely()
            }
        }
        dialog.show()
    }

    /**
     * 拉起系统相机
     */
    private fun launchCamera() {
        // Captured images go to an "avatar" folder under internal storage, created on first use.
        avatarDir = File(filesDir, "avatar")
        if (avatarDir?.exists() != true) {
            avatarDir?.mkdirs()
        }
        // The file name is the current epoch milliseconds followed by _avatar.jpg, so each capture
        // gets a new file; the authority must match a FileProvider declared for this app.
        photoUri = FileProvider.getUriForFile(
            this, "com.pelrotia.tietie.fileprovider",
            File(avatarDir, "${System.currentTimeMillis()}_avatar.jpg")
        )

        // 系统相机拍摄图片的通用写法
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // With EXTRA_OUTPUT set, the camera saves the full image to photoUri.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        startActivityForResult(
            cameraIntent,
            cameraRequestCode
        )
    }

    /**
     * Several paths can end the flow (chooser dismissal, denied permissions, cancelled results,
     * upload results and errors), and this guard keeps finish and its report from running again
     * once the activity is already finishing.
     */
    fun finishSafely() {
        if (!isFinishing) {
            finish()
        }
    }

    /**
     * If a camera URI was set, any file at its path component is removed before finishing; finish
     * then reads the result from the view model itself.
     */
    private fun onResultsChanged(result: SelectResult?) {
        photoUri?.path?.let { path ->
            File(path).let {
                if (it.exists()) {
                    it.delete()
                }
            }
        }
        finishSafely()
    }

    /**
     * Errors only end the flow; the report sent by finish carries whatever result the view model
     * holds, or an empty one.
     */
    private fun onApiError(error: ApiException?) {
        finishSafely()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the callback reference when the activity is destroyed, even if finish never ran.
        callback = null
    }
}
