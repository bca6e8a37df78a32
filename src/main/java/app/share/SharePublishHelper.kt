/*
 * Saves a bitmap into the media directory and, when a share model is given, passes the saved image
 * to a WeChat or QQ channel. A permission flow drives it: when every permission is granted, the
 * companion's result handler calls savePhotoToGallery, then dismisses the shared permissionDialog.
 * savePhotoToGallery does its work on an IO coroutine, switching to the main dispatcher to show
 * the loading dialog and again to call shareImage. shareImage chooses the share route from the
 * channel type, and for QQ channels an integer config switch picks between a system share of the
 * saved Uri and the QQ SDK with a file path.
 */
package app.share

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.push2.QqShareHelper
import app.push2.WeChatShare
import app.storage.kv.getInt
import app.mk.session.FileSaver
import app.util2.MediaStorage
import app.util2.ShareHelper
import app.util2.dismissSafely
import app.common.coroutine.AppDispatchers
import common.toast.ToastUtil
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.pelrotia.tietie.R
import com.pelrotia.tietie.util.LoadingDialog
import com.pelrotia.tietie.view.PermissionDialog
import java.io.File
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SharePublishHelper {

    /**
     * Assigned by the caller and exposed as a plain field to Java; while null, the show and
     * dismiss calls on it are skipped.
     */
    @JvmField
    var loadingDialog: LoadingDialog? = null

    companion object {


        /**
         * 保存图片权限处理
         */
        fun onSavePermissionResult(
            helper: SharePublishHelper,
            activity: Context,
            resourceBitmap: Bitmap,
            shareModel: ShareModel?,
            allGranted: Boolean,
            grantedList: List<String>,
            deniedList: List<String>
        ) {
            // Saving happens only if every requested permission was granted.
            if (allGranted) {
                // 所有请求权限都被授予
                helper.savePhotoToGallery(activity, resourceBitmap, shareModel)
                // savePhotoToGallery only launches a coroutine and returns, so this toast appears
                // before the file is written.
                ToastUtil.show(activity.getString(R.string.success_save_to_album), 0)
            }
            // Dismissed whether or not the permissions were granted.
            helper.permissionDialog.dismissSafely()
        }

        fun showSaveRationaleDialog(
            activity: Context,
            scope: ExplainScope,
            deniedList: List<String>
        ) {
            // PermissionX explanation dialog for the denied permissions; confirming asks for them
            // again.
            scope.showRequestReasonDialog(
                deniedList,
                activity.getString(R.string.permission_save_file),
                activity.getString(R.string.confirm),
                activity.getString(R.string.cancel)
            )
        }

        fun showSaveRationaleSheet(
            fragmentActivity: Context,
            scope: ForwardScope,
            deniedList: List<String>
        ) {
            // PermissionX dialog for permissions that can no longer be requested in-app;
            // confirming opens the app's system settings page.
            scope.showForwardToSettingsDialog(
                deniedList,
                fragmentActivity.getString(R.string.permission_save_file),
                fragmentActivity.getString(R.string.confirm),
                fragmentActivity.getString(R.string.cancel)
            )
        }
    }

    //保存bitmap到相册
    fun savePhotoToGallery(
        activity: Context,
        resourceBitmap: Bitmap,
        shareModel: ShareModel?
    ) {
        // A new scope is created on each call, and no handle to the job is kept.
        CoroutineScope(AppDispatchers.io()).launch {
            withContext(AppDispatchers.main()) {
                // The loading dialog is shown on the main thread before the save begins.
                loadingDialog?.showWithContent("保存中")
            }
            val directory = MediaStorage.directory
            // The name is the current time in milliseconds, so two saves in the same millisecond
            // get the same name.
            val fileName = "${System.currentTimeMillis()}" + ".jpg"

            val savedUri = FileSaver.saveBitmap(
                directory,
                fileName,
                resourceBitmap,
                Bitmap.CompressFormat.PNG,
                60
            )
            loadingDialog?.dismiss()
            // Without a share model this is a plain save, so the helper shows its own toast; with
            // one, it goes on to share instead.
            if (shareModel == null) {
                ToastUtil.show("已保存至相册", 0)
            }
            withContext(AppDispatchers.main()) {
                // shareImage runs on the main dispatcher and receives the Uri from saveBitmap,
                // which may be null.
                shareModel?.run {
                    shareImage(activity, savedUri, this, resourceBitmap, directory, fileName)
                }
            }
        }
    }

    fun shareImage(
        activity: Context,
        savedUri: Uri?,
        shareModel: ShareModel,
        resourceBitmap: Bitmap,
        directory: String,
        fileName: String
    ) {
        // Contexts that are not a FragmentActivity share nothing.
        if (activity is FragmentActivity) {
            // The when has no else branch, so any other channel type does nothing.
            when (shareModel.channelType) {
                is WxCircleChannel -> {
                    WeChatShare.getInstance().shareImage(resourceBitmap, 1)
                }

                is WxFriendsChannel -> {
                    WeChatShare.getInstance().shareImage(resourceBitmap, 0)
                }

                is QqFriendsChannel -> {
                    // A stored switch value of 1 picks the system share of the saved Uri; any
                    // other value, including the default 0 when unset, uses the QQ SDK with the
                    // file path built from the same directory and file name.
                    if (getInt("config_v2_sp_54_qq_system_share_switch", 0) == 1) {
                        // On the system-share route, a null Uri means nothing is shared.
                        savedUri?.let {
                            val component = ShareHelper.INSTANCE.resolveComponent(shareModel.channelType)
                            ShareHelper.shareFileToApp(
                                ShareHelper.INSTANCE,
                                activity,
                                savedUri,
                                component.packageName,
                                component.className,
                                null,
                                16
                            )
                        }
                    } else {
                        QqShareHelper.getInstance().shareImageToQq(
                            activity,
                            File(directory, fileName).absolutePath,
                            "贴贴",
                            0,
                            null
                        )
                    }

                }

                is QqZoneChannel -> {
                    // Same routing as the QQ friends branch; only the fourth argument to the SDK
                    // call differs, 1 here instead of 0.
                    if (getInt("config_v2_sp_54_qq_system_share_switch", 0) == 1) {
                        savedUri?.let {
                            val component = ShareHelper.INSTANCE.resolveComponent(shareModel.channelType)
                            ShareHelper.shareFileToApp(
                                ShareHelper.INSTANCE,
                                activity,
                                savedUri,
                                component.packageName,
                                component.className,
                                null,
                                16
                            )
                        }
                    } else {
                        QqShareHelper.getInstance().shareImageToQq(
                            activity,
                            File(directory, fileName).absolutePath,
                            "贴贴",
                            1,
                            null
                        )
                    }
                }
            }
        }
    }

    /**
     * Created on first access and then reused for the life of this helper; onSavePermissionResult
     * dismisses it.
     */
    val permissionDialog by lazy { PermissionDialog() }
}
