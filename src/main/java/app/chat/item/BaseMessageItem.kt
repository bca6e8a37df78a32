/*
 * Binds the shared parts of a chat message row: an optional relative time label, the sender's
 * avatar, name and role label, and an avatar tap that opens the sender's profile. bind formats
 * message.timestamp when showTime is set, then either reuses tip or registers a callback in
 * ChatUserCache.tasks under this item's tag and launches a ChatUserInfoLoader for the sender on
 * ChatUserCache.scope; the callback stores the result in tip and calls updateTip. unbind removes
 * the callback under the same tag. Subclasses supply the Holder views.
 */
package app.chat.item

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.chat.cache.ChatUserCache
import app.common2.AppUtilsKt
import app.chat.cache.ChatUserInfoLoader
import app.im.message.BaseMessage
import app.list.BaseModel
import app.list.ModelViewHolder
import app.ui.binding.UserExtraBinding
import app.user.cache.FriendUserInfo
import app.user.cache.UserCache
import app.util2.setThrottledClickListener
import com.mm.mediasdk.utils.UIUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

abstract class BaseMessageItem<VH : BaseMessageItem.Holder>(
    @JvmField var message: BaseMessage
) : BaseModel<VH>() {
    /**
     * Sender info once loaded; while null, bind starts a lookup, and once set bind reuses it
     * without asking again.
     */
    @JvmField var tip: FriendUserInfo? = null

    /**
     * Key into ChatUserCache.tasks, computed from hashCode so that bind and unbind of the same
     * item use the same key.
     */
    val tag: String
        get() = hashCode().toString()

    /**
     * When false the time label is hidden and no date formatting runs.
     */
    @JvmField var showTime = false

    override fun bind(holder: VH) {
        // Holders without a binding skip this through the safe call.
        holder.binding?.contentLayout?.isVisible = message.extra.hasShowUserExtra
        holder.timeView.isVisible = showTime
        if (showTime) {
            // Ages under 180000 ms (three minutes) take the fixed label; a timestamp in the future
            // gives a negative age and lands there too.
            val time = message.timestamp
            // Relative label: just now, today, yesterday, this year, or full date
            holder.timeView.text = if (System.currentTimeMillis() - time < 180000L) {
                "\u521a\u521a"
            } else {
                // The same-day check compares yyyy-MM-dd strings in the device's default time
                // zone, so 23:59 and 00:01 the next morning differ and fall through.
                val date = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(time))
                val today = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
                if (date == today) {
                    SimpleDateFormat("HH:mm", Locale.CHINA).format(time)
                } else {
                    val now = Calendar.getInstance()
                    now.time = Date(System.currentTimeMillis())
                    val then = Calendar.getInstance()
                    then.time = Date(time)
                    // "Yesterday" needs the same calendar year and a DAY_OF_YEAR one lower, so on
                    // 1 January the previous 31 December falls through to the full date with the
                    // year.
                    if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                        && now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR) == 1
                    ) {
                        "\u6628\u5929 " + SimpleDateFormat("HH:mm", Locale.CHINA).format(time)
                    } else {
                        // Other days of the current year get month, day and time; other years add
                        // the year.
                        val current = Calendar.getInstance()
                        current.time = Date(System.currentTimeMillis())
                        val target = Calendar.getInstance()
                        target.time = Date(time)
                        if (current.get(Calendar.YEAR) == target.get(Calendar.YEAR)) {
                            SimpleDateFormat("M\u6708d\u65e5 HH:mm", Locale.CHINA).format(time)
                        } else {
                            SimpleDateFormat("yyyy\u5e74M\u6708d\u65e5 HH:mm", Locale.CHINA).format(time)
                        }
                    }
                }
            }
        }
        // Notice items skip the sender lookup and keep their views as the subclass sets them.
        if (this !is NoticeMessageItem) {
            if (tip == null) {
                ChatUserCache.tasks[tag] = { userInfo ->
                    tip = userInfo
                    updateTip(holder)
                }
                val senderId = message.senderId
                // Copied into locals so the coroutine uses the values of this bind even if message
                // is later reassigned.
                val userTag = tag
                ChatUserCache.scope.launch {
                    ChatUserInfoLoader(senderId, userTag).load()
                }
            } else {
                updateTip(holder)
            }
        }

        holder.imageView?.setThrottledClickListener {
            GlobalScope.launch(Dispatchers.IO) {
                UserCache.INSTANCE.currentStore.getByUserId(message.senderId)
            }
            // message.version picks the chat type passed to the profile screen: 1 gives
            // single_chat, 2 gives group_chat, any other value an empty string.
            val chatType = when (message.version) {
                1 -> "single_chat"
                2 -> "group_chat"
                else -> ""
            }
            AppUtilsKt.startPersonalProfile(it.context, message.senderId, chatType)
        }
    }

    /**
     * Does nothing while tip is null; the avatar is loaded only when the view's context, or the
     * base context of a ContextWrapper, is an Activity that isn't destroyed.
     */
    fun updateTip(holder: VH) {
        tip?.let { tip ->
            holder.imageView?.context?.let { ctx ->
                if (ctx is Activity && !ctx.isDestroyed) {
                    holder.imageView?.let { AppUtilsKt.loadImageInto(it, tip.avatar) }
                }

                if (ctx is ContextWrapper) {
                    val base = ctx.baseContext
                    if (base is Activity && !base.isDestroyed) {
                        holder.imageView?.let { AppUtilsKt.loadImageInto(it, tip.avatar) }
                    }
                }
            }

            // Null when the message extra supplies no role lookup, which is treated the same as an
            // empty role.
            val comment = message.extra.getRole?.invoke(tip.userId)

            // Integer division caps the name width: on a 1080 px screen, 1080 / 7 * 4 = 616 px
            // without a role label and 1080 / 5 * 2 = 432 px with one.
            holder.binding?.nameText?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                matchConstraintMaxWidth =
                    if (comment.isNullOrEmpty()) UIUtils.getScreenWidth() / 7 * 4 else
                        UIUtils.getScreenWidth() / 5 * 2
            }

            holder.binding?.nameText?.text = tip.name
            // The label is hidden explicitly so a reused row doesn't keep an earlier role text.
            if (comment.isNullOrEmpty()) {
                holder.binding?.statusText?.isVisible = false
            } else {
                holder.binding?.statusText?.isVisible = true
                holder.binding?.statusText?.text = comment
            }
        }
    }

    /**
     * Drops any pending callback for this item's tag; a later bind registers a new one if tip is
     * still null.
     */
    override fun unbind(holder: VH) {
        if (ChatUserCache.tasks.containsKey(tag)) {
            ChatUserCache.tasks.remove(tag)
        }
    }

    /**
     * imageView and binding may be null for layouts without them, and every use reaches them
     * through safe calls.
     */
    abstract class Holder(itemView: View) : ModelViewHolder(itemView) {
        abstract val imageView: ImageView?
        open val binding: UserExtraBinding? = null
        abstract val timeView: TextView
    }
}
