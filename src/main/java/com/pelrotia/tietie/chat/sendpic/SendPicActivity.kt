/*
 * Lets the user pick one gallery image and send it as an image message to a chat target passed in
 * the launch extras. Storage permissions are checked first and requested if missing, then the
 * system picker opens with request code 101. The picked Uri is resolved to a file path through the
 * MediaStore DATA column, and the path goes to an upload job run by SendPicViewModel. The view
 * model's resultLiveData carries the upload outcome to sendPicMessage, which builds the message,
 * posts it on EventBus, sends it through PhotonIMClient and closes the screen. The view model
 * holds chatWith, selectedIndex and imageUri across these steps, and each failure path ends in
 * finish(Boolean).
 */
package com.pelrotia.tietie.chat.sendpic

import android.Manifest
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.provider.MediaStore
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingActivity
import app.chat.sendpic.SendPicEvent
import app.chat.sendpic.SendPicViewModel
import app.chat.sendpic.UploadFailureHandler
import app.chat.sendpic.UploadImageJob
import app.chat.sendpic.UploadResult
import app.im.MessageSender
import app.im.message.ImageMessage
import app.im.message.MessageConverter
import app.login.UserKt
import app.ui.binding.ActivitySendPicBinding
import app.ui.toast.ToastBase
import app.util2.dismissSafely
import app.util2.stringOrDefault
import app.util2.unboxIntOrDefault
import app.common2.AppUtilsKt
import com.galravan.photon.im.PhotonIMClient
import com.permissionx.guolindev.PermissionMediator
import com.pelrotia.tietie.R
import com.pelrotia.tietie.util.LoadingDialog
import com.pelrotia.tietie.view.PermissionDialog
import org.greenrobot.eventbus.EventBus
import java.util.UUID
import kotlin.math.max

/**
 * 从相册选择图片并发送给聊天对象
 * */
class SendPicActivity : BaseBindingActivity() {

    companion object {
        /**
         * chatWith 聊天的对象
         * chatType 聊天对象类型
         * */
        fun start(context: Context, chatWith: String, chatType: Int) {
            context.startActivity(
                Intent(context, SendPicActivity::class.java).apply {
                    putExtra("chatWith", chatWith)
                    putExtra("chatType", chatType)
                })
        }
    }

    /**
     * Created in onPreInit; the other hooks reach it only through safe calls.
     */
    var viewModel: SendPicViewModel? = null

    override fun onPreInit() {
        viewModel = ViewModelProvider(this).get(SendPicViewModel::class.java)
    }

    /**
     * Created only in init when the extras are valid, so finish(Boolean) may find it null.
     */
    var loadingDialog: LoadingDialog? = null

    override fun onPostInit() {
        // Every upload outcome, success or failure, goes to sendPicMessage, which decides whether
        // to toast.
        viewModel?.resultLiveData?.observe(this, Observer {
            sendPicMessage(it)
        })
    }

    override fun createBinding(): ViewBinding {
        return ActivitySendPicBinding.inflate(layoutInflater)
    }

    override fun finish() {
        super.finish()
        // Paired with the same call in init, so the screen opens and closes with no window
        // animation.
        overridePendingTransition(0, 0)
    }

    override fun init() {
        overridePendingTransition(0, 0)
        val chatWith = intent.getStringExtra("chatWith").stringOrDefault()
        val chatType = intent.getIntExtra("chatType", -1).unboxIntOrDefault()

        if (chatWith.isNotEmpty() && chatType != -1) {
            loadingDialog = LoadingDialog(this, "发送中", true)
            viewModel?.chatWith = chatWith
            // The chat type is kept in selectedIndex and later becomes the message's version.
            viewModel?.selectedIndex = chatType

            if (AppUtilsKt.isPermissionGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                && AppUtilsKt.isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                imagePick()
            } else {
                val title = getString(R.string.permission_set_avatar_by_album)
                val confirmText = getString(R.string.confirm)
                val cancelText = getString(R.string.cancel)
                // This explanation dialog stays up during the system request and is dismissed in
                // the request callback, whatever the result.
                permissionDialog.showFromActivity(this, title, "sendPicPermission")

                PermissionMediator(this).permissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).run {
                    onExplainRequestReason { scope, deniedList ->
                        scope.showRequestReasonDialog(
                            deniedList, title, confirmText, cancelText
                        )
                    }
                    onForwardToSettings { scope, deniedList ->
                        scope.showForwardToSettingsDialog(
                            deniedList, title, confirmText, cancelText
                        )
                    }
                    request { allGranted, _, _ ->
                        if (allGranted) {
                            imagePick()
                        } else {
                            // A denied permission closes the screen with no toast.
                            finish(false)
                        }
                        permissionDialog.dismissSafely()
                    }
                }
            }
        } else {
            finish(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Backing out of the picker returns a non-OK result, so the screen closes quietly.
        if (resultCode != RESULT_OK) {
            finish(false)
            return
        }

        when (requestCode) {
            // 101 matches the request code used in imagePick.
            101 -> {
                val uri = data?.data
                viewModel?.imageUri = uri

                var imagePath: String? = null
                uri?.run {
                    try {
                        // A null cursor, an empty result or a thrown exception all leave imagePath
                        // null, which ends in the failure toast.
                        val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
                        val cursor: Cursor? = contentResolver.query(
                            this,
                            filePathColumn, null, null, null)
                        cursor?.run {
                            if (moveToFirst()) {
                                imagePath = getString(getColumnIndex(filePathColumn[0]))
                            }
                            close()
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                if (imagePath == null) {
                    finish(true)
                } else {
                    loadingDialog?.show()
                    viewModel?.let {
                        // The job gets the file path, the view model, the chat target and the chat
                        // type. Failures are handed to UploadFailureHandler.
                        it.launchApiWithOptions(true,
                            UploadImageJob(imagePath!!, it, it.chatWith.stringOrDefault(), viewModel?.selectedIndex.unboxIntOrDefault()),
                            UploadFailureHandler(it))
                    }
                }
            }

            else -> {}
        }
    }


    private fun sendPicMessage(pair: Pair<Boolean, UploadResult?>) {
        val success = pair.first
        val uploadResult = pair.second
        // A failed upload, a missing result or an empty url each close the screen with the failure
        // toast.
        if (!success || uploadResult == null || uploadResult.url.isNullOrEmpty()) {
            finish(true)
            return
        }
        val chatWith = viewModel?.chatWith.stringOrDefault()
        val version = viewModel?.selectedIndex.unboxIntOrDefault()
        val url = uploadResult.url
        val imageUrl = uploadResult.urlSmall
        max(uploadResult.height, 1)
        var height = uploadResult.height
        var width = uploadResult.width
        val predictInfo = uploadResult.predictInfo
        // Both sessionId and groupId are set to chatWith. The UUID localId identifies the message
        // locally before the server replies. Width and height are stored as strings, so 800 by 600
        // gives the extras "800" and "600".
        val message = ImageMessage().apply {
            sessionId = chatWith
            this.version = version
            localId = UUID.randomUUID().toString()
            timestamp = System.currentTimeMillis()
            senderId = UserKt.getUserId()
            groupId = chatWith
            outgoing = true
            status = 2
            this.url = url
            thumbUrl = imageUrl
            extras["width"] = width.toString()
            extras["height"] = height.toString()
            extras["predictInfo"] = predictInfo
        }
        // The event is posted before the network send, so listeners see the outgoing message at
        // once. The send result is reported later through MessageSender.onSendMessageResult.
        EventBus.getDefault().post(SendPicEvent(message))


        PhotonIMClient.getInstance().sendMessage(
            MessageConverter.toPhotonMessage(message)) { code, codeMessage, timestamp ->
            MessageSender.onSendMessageResult(message, code, codeMessage, timestamp)
        }
        // The screen closes right after dispatch, so the send callback can arrive after the
        // activity is gone.
        finish(false)
    }

    /**
     * The isFinishing check keeps a second call from calling finish again. The toast is posted to
     * the main thread.
     */
    fun finish(showError: Boolean) {
        if (showError) {
            ToastBase.showOnMainThread("发送失败")
        }
        loadingDialog?.dismissIfShowing()
        if (!isFinishing) {
            finish()
        }
    }

    private fun imagePick() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        startActivityForResult(intent, 101)
    }

    /**
     * Built lazily, so the dialog exists only when the permission request path needs it.
     */
    val permissionDialog: PermissionDialog by lazy { PermissionDialog() }

}
