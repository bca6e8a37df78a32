/*
 * Saves the bitmap as a JPEG named by timestamp, then hands the file to the share channel selected
 * in the dialog. A loading indicator is shown on the UI dispatcher before the save and dismissed
 * after it. With no channel selected, the save ends with a toast. Sharing runs on the UI
 * dispatcher and needs three things: a saved file, a context that is a FragmentActivity, and a
 * listed channel type. WeChat channels send the bitmap itself, QQ channels choose their route from
 * a stored switch, and the remaining listed channels always go through a resolved app component.
 */
package app.guide.node

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import app.mk.session.FileSaver
import app.push2.QqShareHelper
import app.push2.WeChatShare
import app.share.WxCircleChannel
import app.share.WeiboChannel
import app.share.QqFriendsChannel
import app.share.QqZoneChannel
import app.share.DouyinChannel
import app.share.WxFriendsChannel
import app.share.KuaishouChannel
import app.storage.kv.getInt
import app.util2.MediaStorage
import app.util2.ShareHelper
import app.common.coroutine.AppDispatchers
import common.toast.ToastUtil
import com.pelrotia.tietie.guide.node.LossFaceSuccessDialog
import java.io.File
import kotlinx.coroutines.withContext
import util.text.StringBuilderUtils

class ShareImageCoroutine(private val bitmap: Bitmap, private val dialog: LossFaceSuccessDialog) {

    suspend fun share() {
        withContext(AppDispatchers.uiDispatcher()) {
            dialog.loadingDialog?.showWithContent("保存中")
        }

        val dir = MediaStorage.directory
        // The name is the current epoch milliseconds plus ".jpg", so a save at 12345 ms gives
        // "12345.jpg".
        val fileName = StringBuilderUtils.appendAndBuild(StringBuilder().append(System.currentTimeMillis()), ".jpg")
        // A null result means no share is attempted below.
        val fileUri = FileSaver.saveBitmap(dir, fileName, bitmap)
        dialog.loadingDialog?.dismiss()

        // The toast marks a plain save, where no share target was picked.
        if (dialog.selectedShareItem == null) {
            ToastUtil.show("已保存至相册", 0)
        }

        withContext(AppDispatchers.uiDispatcher()) {
            if (fileUri != null && dialog.selectedShareItem != null) {
                // Without a context the share is dropped silently.
                val ctx = dialog.context ?: return@withContext
                val item = dialog.selectedShareItem

                if (ctx is FragmentActivity) {
                    val channelType = item?.channelType
                    when (channelType) {
                        is WxCircleChannel -> {
                            // The circle channel passes 1 and the friends channel passes 0.
                            WeChatShare.getInstance().shareImage(bitmap, 1)
                        }

                        is WxFriendsChannel -> {
                            WeChatShare.getInstance().shareImage(bitmap, 0)
                        }

                        is QqFriendsChannel -> {
                            // Remote switch: 1 shares through the resolved app component instead of the QQ helper
                            val switch = getInt("config_v2_sp_54_qq_system_share_switch", 0)
                            // When the key is absent it reads as 0, which selects the QQ helper
                            // branch.
                            if (switch == 1) {
                                val entity = ShareHelper.resolveComponent(channelType)
                                ShareHelper.shareFileToApp(ctx, fileUri, entity.packageName, entity.activityName)
                            } else {
                                // The helper receives a path rebuilt from the same directory and
                                // file name rather than the returned URI. This branch passes 0,
                                // and the zone branch passes 1.
                                QqShareHelper.getInstance().shareImageToQq(ctx, File(dir, fileName).absolutePath, "贴贴", 0, null)
                            }
                        }

                        is QqZoneChannel -> {
                            // Reads the same switch key as the friends branch, so one setting
                            // controls both QQ targets.
                            val switch = getInt("config_v2_sp_54_qq_system_share_switch", 0)
                            if (switch == 1) {
                                val entity = ShareHelper.resolveComponent(channelType)
                                ShareHelper.shareFileToApp(ctx, fileUri, entity.packageName, entity.activityName)
                            } else {
                                QqShareHelper.getInstance().shareImageToQq(ctx, File(dir, fileName).absolutePath, "贴贴", 1, null)
                            }
                        }

                        is DouyinChannel, is KuaishouChannel, is WeiboChannel -> {
                            // These three channels have no helper branch and always share the
                            // saved file through the resolved package and activity.
                            val entity = ShareHelper.resolveComponent(channelType)
                            ShareHelper.shareFileToApp(ctx, fileUri, entity.packageName, entity.activityName)
                        }

                        else -> {}
                    }
                }
            }
        }
    }
}
