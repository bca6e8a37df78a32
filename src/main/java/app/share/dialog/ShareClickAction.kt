/*
 * Handles a tap on a share channel in the feed share dialog by recording a share-click event. For
 * GIF shares it may also open a one-time GIF dialog, and it logs a meme click. The dialog's filter
 * gives the first result, and a first-time GIF click forces it to true. Tracking runs only when
 * the dialog has log data. The dialog is dismissed in every case before the result returns.
 */
package app.share.dialog

import androidx.appcompat.app.AppCompatActivity
import app.feed.share.ShareChannel
import app.feed.share.ShareData
import app.feed.share.ShareType
import app.storage.kv.KvFacade
import app.storage.kv.findValue
import app.util2.EventTracker
import app.util2.ShareHelper
import app.util2.dismissSafely
import app.util2.showDialogSafely
import com.pelrotia.tietie.album.common.ShareGifFragment
import com.pelrotia.tietie.album.share.FeedShareDialog
import app.text.StringUtils2
import org.json.JSONObject

class ShareClickAction(private val dialog: FeedShareDialog) : (Int, ShareData) -> Boolean {
    override operator fun invoke(id:Int, shareData: ShareData): Boolean {
        // A missing filter counts as false.
        var result = dialog.filter?.invoke(shareData) ?: false
        val logData = dialog.logData
        if (logData != null) {
            val feedId = StringUtils2.safeString(logData.id)
            val source = logData.source
            // GIF shares are tagged "gif" whatever the channel. A null channel maps to "album",
            // and unlisted channels map to an empty string.
            val channel = if (shareData.shareType == ShareType.GIF) {
                "gif"
            } else {
                // 渠道名称
                when (shareData.channel) {
                    ShareChannel.WX_CIRCLE -> "wx_circle"
                    ShareChannel.WX -> "wx_friends"
                    ShareChannel.QQ -> "qq_friends"
                    ShareChannel.QQ_ZONE -> "qq_zone"
                    ShareChannel.DY -> "douyin"
                    ShareChannel.KS -> "kuaishou"
                    ShareChannel.WEIBO -> "weibo"
                    null -> "album"
                    else -> {
                        ""
                    }
                }
            }
            ShareHelper.INSTANCE.trackShareClick(
                feedId,
                source,
                channel,
                StringUtils2.safeString(logData.propId),
                StringUtils2.safeString(logData.recommend_type),
                StringUtils2.safeString(logData.owner)
            )
            if (shareData.shareType == ShareType.GIF) {
                // 是否显示分享gif弹窗
                val isShowedShareGifDialog = findValue("is_showed_share_gif", 0) == 0
                if (isShowedShareGifDialog) {
                    val context = dialog.context
                    // The dialog needs an AppCompatActivity for its support fragment manager.
                    // Otherwise nothing is shown and the flag stays 0, so the next GIF click tries
                    // again.
                    if (context is AppCompatActivity) {
                        val feedId = StringUtils2.safeString(logData.id)
                        val feedImg = StringUtils2.safeString(logData.img)
                        val propId = StringUtils2.safeString(logData.propId)
                        val feedOwner = StringUtils2.safeString(logData.owner)
                        val shareGifFragment = ShareGifFragment()
                        shareGifFragment.feedId = feedId
                        shareGifFragment.img = feedImg
                        shareGifFragment.propId = propId
                        shareGifFragment.feed_owner = feedOwner
                        shareGifFragment.showDialogSafely(
                            context.supportFragmentManager,
                            "ShareGifFragment"
                        )
                        // 已经显示
                        KvFacade.putGlobal("is_showed_share_gif", 1)
                    }
                    // Set even when no dialog could be shown, so a first-time GIF click always
                    // returns true.
                    result = true
                }
                val dictionary = arrayOf(
                    "feed_id" to StringUtils2.safeString(logData.id),
                    "feed_owner" to StringUtils2.safeString(logData.owner),
                    "prop_id" to StringUtils2.safeString(logData.propId),
                    "is_first" to if (isShowedShareGifDialog) {
                        "1"
                    } else {
                        "0"
                    }
                ).toMap()
                // runCatching keeps a tracking failure from skipping the dismiss below.
                runCatching {
                    if (dictionary.isNotEmpty()) {
                        val json = JSONObject()
                        for ((key, value) in dictionary) {
                            json.put(key, value)
                        }
                    }
                    EventTracker.instance.track("create_meme_click", dictionary, true)
                }
            }
        }
        // Runs whether or not log data exists, after any tracking.
        dialog.dismissSafely()
        return result
    }
}
