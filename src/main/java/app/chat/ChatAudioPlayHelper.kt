/*
 * Plays one chat voice message at a time through a single lazily created MediaPlayer shared by
 * every caller of this object. play first stops and releases any earlier player, records the new
 * message id, sets the source and prepares asynchronously. The prepared listener then starts
 * playback, makes the row current and installs a completion listener that redraws it. stop clears
 * the id and drops the player, so the next getPlayer call builds a fresh instance. Player errors
 * are logged rather than thrown.
 */
package app.chat

import android.media.MediaPlayer
import app.chat.item.BaseMessageItem
import app.im.message.AudioMessage
import com.pelrotia.tietie.chat.ChatActivity
import common.toast.ToastUtil
import com.galravan.mdlog.MDLog
import com.pelrotia.tietie.luaview.ud.app.LTAppHelper
import org.greenrobot.eventbus.EventBus

object ChatAudioPlayHelper {

    private val tag = "ChatAudioPlayHelper"

    private var player: MediaPlayer? = null

    var currentId: String = ""
    var currentItem: BaseMessageItem<*>? = null

    fun getPlayer(): MediaPlayer {
        // Creates and caches a player on first use; after stop sets the field to null, the next
        // call creates a new one.
        return player ?: MediaPlayer().also { player = it }
    }

    fun isPlayingMessage(messageId: String): Boolean =
        currentId == messageId && getPlayer().isPlaying

    fun play(id: String, url: String, item: BaseMessageItem<*>, startCallBack: () -> Unit) {
        if (LTAppHelper.getAudioVolume() == 0f) {
            ToastUtil.show("请调高系统音量", 0)
        }
        // Must run before currentId is set, because stop clears currentId.
        stop()
        currentId = id
        // currentItem is only replaced in the prepared listener, so here it still holds the
        // previous row, and this event redraws the row whose playback was cut off.
        currentItem?.let {
            EventBus.getDefault().post(RefreshChatItemEvent(it))
        }
        try {
            getPlayer().setDataSource(url)
        } catch (t: Throwable) {
            MDLog.printErrStackTrace(tag, t)
        }
        getPlayer().setOnPreparedListener { player ->
            currentItem = item
            try {
                getPlayer().start()
            } catch (t: Throwable) {
                MDLog.printErrStackTrace(tag, t)
            }
            startCallBack()
            getPlayer().setOnCompletionListener {
                EventBus.getDefault().post(RefreshChatItemEvent(item))
                currentItem = null
            }
        }
        try {
            getPlayer().prepareAsync() // 准备异步播放声音
        } catch (t: Throwable) {
            MDLog.printErrStackTrace(tag, t)
        }
    }

    /**
     * A tap on a voice row: plays its local file, or its url when there is none, and redraws the
     * row now and again once playback starts.
     */
    fun playMessage(activity: ChatActivity, item: BaseMessageItem<*>, message: AudioMessage) {
        activity.trackPlayClick(message)
        play(message.localId, if (message.localFile.isEmpty()) message.url else message.localFile, item) {
            activity.adapter.notifyModelChanged(item)
        }
        activity.adapter.notifyModelChanged(item)
    }

    fun stop() {
        currentId = ""
        try {
            val playing = try {
                getPlayer().isPlaying
            } catch (t: Throwable) {
                MDLog.printErrStackTrace(tag, t)
                false
            }
            if (playing) {
                try {
                    if (getPlayer().isPlaying) {
                        getPlayer().stop()
                    }
                } catch (t: Throwable) {
                    MDLog.printErrStackTrace(tag, t)
                }
            }
            // Reset and release run even when nothing was playing, and the field is nulled so a
            // released player is never reused.
            getPlayer().reset()
            getPlayer().release()
            player = null
        } catch (t: Throwable) {
            MDLog.printErrStackTrace(tag, t)
        }
    }

    fun getRemainingSeconds(totalSecs: Long): Long {
        // Example: totalSecs 10 at 3500 ms gives 10 - 3 = 7; at 10500 ms it gives 0, which is
        // raised to 1.
        var remainingSec = totalSecs - (getPlayer().currentPosition / 1000)
        if (remainingSec < 1) remainingSec = 1
        return remainingSec
    }
}
