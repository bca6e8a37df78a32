/*
 * Runs an avatar change flow. On create it draws the window behind the status bar, shows a
 * two-item choice dialog and observes three LiveData streams from AvatarViewModel. An upload
 * response first deletes the crop and image files. It then posts a BridgeEvent carrying the
 * uploaded filename and url, and either launches updateInfo or, when FROM is "register", only
 * dismisses the loading dialog. The saved-path, error and failed-upload paths each dismiss the
 * loading dialog, send USER_INFORMATION_UPDATE_COMPLETE and finish, while onDestroy cancels
 * uploadJob.
 */
package com.pelrotia.tietie.setting.bridge

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.storage.kv.KvFacade
import app.avatar.AvatarPickerActivity
import app.avatar.AvatarViewModel
import app.avatar.updateInfo
import app.di.ApiException
import app.login.UserHelper
import app.mls.bridge.BridgeEvent
import com.pelrotia.tietie.api.ApiResponse
import com.pelrotia.tietie.camera.UploadModel
import com.pelrotia.tietie.util.LoadingDialog
import java.io.File
import org.greenrobot.eventbus.EventBus

class LuaAvatarUploadActivity : AvatarPickerActivity() {
    lateinit var viewModel: AvatarViewModel
    @JvmField var loadingDialog: LoadingDialog? = null
    /**
     * Read from the "FROM" extra; the value "register" skips updateInfo after upload and changes
     * how finish handles the exit transition.
     */
    private var fromSource: String = ""
    /**
     * Set only when a returned result is RESULT_CANCELED; finish checks it together with
     * fromSource.
     */
    private var resultOk: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            statusBarColor = Color.TRANSPARENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes = attributes.apply {
                    layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }
        }
        // Portrait is requested on every API level except O.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Disable transition animation
        overridePendingTransition(0, 0)

        fromSource = intent.getStringExtra("FROM") ?: ""
        viewModel = ViewModelProvider(this).get(AvatarViewModel::class.java)

        // Any dismissal of this dialog finishes the activity, including the dismiss calls inside
        // the result handlers.
        loadingDialog = LoadingDialog(this, "修改中").apply {
            setOnDismissListener { onLoadingDismissed(it) }
        }

        // Observers are bound to this activity's lifecycle, so they only deliver while it is at
        // least started.
        viewModel.uploadResult.observe(this, Observer { onUploadResponse(it) })
        viewModel.avatarPath.observe(this, Observer { onAvatarSaved(it) })
        viewModel.errorData.observe(this, Observer { onAvatarError(it) })

        val items = arrayOf("拍照", "相册")
        AlertDialog.Builder(this)
            .setItems(items) { dialog, which ->
                onAvatarSourceSelected(items, dialog, which)
            }
            .apply {
                setOnDismissListener { onAvatarDialogDismiss(it) }
            }
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results finish here without reaching AvatarPickerActivity; all other results
        // go to the superclass.
        if (resultCode == RESULT_CANCELED) {
            resultOk = true
            finishIfNotFinishing()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun onAvatarError(e: ApiException) {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
        BridgeEvent.sender.sendEmpty("USER_INFORMATION_UPDATE_COMPLETE")
        finishIfNotFinishing()
    }

    private fun onAvatarSaved(avatarPath: String) {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
        // Both the global key-value store and UserHelper are updated before the completion event
        // is sent.
        KvFacade.putGlobal("user_avatar", avatarPath)
        UserHelper.INSTANCE.updateUserAvatar(avatarPath)
        BridgeEvent.sender.sendEmpty("USER_INFORMATION_UPDATE_COMPLETE")
        finishIfNotFinishing()
    }

    private fun onUploadResponse(response: ApiResponse<UploadModel>) {
        // The crop and image files are deleted whatever ec turns out to be, before the response is
        // checked.
        cropUri?.path?.let { File(it) }?.apply {
            if (exists()) delete()
        }
        imageUri?.path?.let { File(it) }?.apply {
            if (exists()) delete()
        }

        if (response.ec == 0) {
            // If ec is 0 but data is null, the method returns here with the loading dialog still
            // showing and no finish.
            val data = response.data() as UploadModel? ?: return
            EventBus.getDefault().post(
                BridgeEvent(
                    "USER_AVATAR_UPLOAD_COMPLETE", mapOf(
                        "dst_l_evn" to 8,
                        "event_msg" to mapOf(
                            "filename" to data.filename,
                            "url" to data.url
                        )
                    ), null
                )
            )

            // With FROM "register", the dismiss triggers onLoadingDismissed, which finishes. Any
            // other value launches updateInfo through the view model and leaves the loading dialog
            // showing.
            if (fromSource != "register") {
                viewModel.launchApi { updateInfo(data.filename, "", viewModel) }
            } else {
                loadingDialog?.takeIf { it.isShowing }?.dismiss()
            }
        } else {
            loadingDialog?.takeIf { it.isShowing }?.dismiss()
            BridgeEvent.sender.sendEmpty("USER_INFORMATION_UPDATE_COMPLETE")
            finishIfNotFinishing()
        }
    }

    private fun onLoadingDismissed(dialogInterface: DialogInterface) {
        finishIfNotFinishing()
    }

    fun finishIfNotFinishing() {
        // Several paths can reach this in one flow, for example an explicit call right after the
        // dismiss listener has already run, so a second finish is skipped.
        if (isFinishing) return
        finish()
    }

    override fun finish() {
        super.finish()
        // The transition is suppressed unless FROM is "register" and resultOk is true. For
        // example, "register" with a cancelled result keeps the default exit animation.
        if (fromSource != "register" || resultOk == false) {
            overridePendingTransition(0, 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // uploadJob may be null, in which case nothing is cancelled.
        viewModel.uploadJob?.cancel()
    }
}
