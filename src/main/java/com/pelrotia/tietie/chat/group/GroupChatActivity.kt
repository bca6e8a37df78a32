/*
 * Shows one group's chat inside a draggable bottom sheet. init reads the group id from the intent
 * and titles the page from the session cache, falling back to a fetch. It wires the message list
 * and its per-holder click hooks, registers for message events, and loads stored messages off the
 * main thread. The list uses a reversed layout, so position 0 sits at the bottom; sent and
 * arriving messages are both inserted there by appendAndSend. Each time the screen pauses, a read
 * report for the group is sent. The EventBus registration made in init is undone in onDestroy.
 */
package com.pelrotia.tietie.chat.group

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseBottomSheetActivity
import app.chat.ChatAudioPlayHelper
import app.chat.ChatItemFactory
import app.chat.GroupReadSender
import app.chat.MessageBuilder
import app.chat.cache.GroupSessionCache
import app.chat.group.click.ForwardMediaBinder
import app.chat.group.click.ImagePreviewBinder
import app.chat.group.click.MediaClickBinder
import app.chat.group.click.PreviewTextBinder
import app.chat.group.click.ThumbPreviewBinder
import app.chat.group.click.ThumbTextBinder
import app.chat.item.AudioReceiveItem
import app.chat.item.AudioSendItem
import app.chat.item.ImageReceiveItem
import app.chat.item.ImageSendItem
import app.chat.item.TextReceiveItem
import app.chat.item.TextSendItem
import app.im.MessageReceiveEvent
import app.im.db.FindChatMsgList
import app.im.message.BaseMessage
import app.list.ChatAdapter
import app.util2.GroupChatRepository
import app.ui.binding.ActivityChatBinding
import app.util2.ClipboardUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The group chat, titled with the group's name: the group's messages, newest at the bottom, and
 * the text input; the group's messages that arrive while it is open are shown as they come, and it
 * is marked read on leaving. A tap on a voice plays it, on a picture opens its preview; a long
 * press on a text offers a copy.
 */
class GroupChatActivity : BaseBottomSheetActivity<ActivityChatBinding>() {
    @JvmField
    val messageAdapter = ChatAdapter()
    @JvmField
    val audioPlayHelper = ChatAudioPlayHelper
    /**
     * reverseLayout is true, so item 0 is drawn at the bottom of the list.
     */
    val linearLayoutManager by lazy { LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true) }
    var groupId = ""

    companion object {
        @JvmStatic
        fun start(context: Context, groupId: String, source: String) {
            val intent = Intent(context, GroupChatActivity::class.java)
                .putExtra("group_id", groupId)
                .putExtra("source", source)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getDragContentView(): ViewGroup = viewBinding.flContent

    override fun createBinding(): ActivityChatBinding = ActivityChatBinding.inflate(layoutInflater)

    override fun init() {
        groupId = intent.getStringExtra("group_id").orEmpty()
        // If the cache has no entry, the raw group id is shown until a name arrives.
        viewBinding.tvPageTitle.text = GroupSessionCache.getGroupSessionInfo(groupId)?.name ?: groupId
        // A group the session list has not named yet: its name is fetched.
        if (GroupSessionCache.getGroupSessionInfo(groupId) == null) lifecycleScope.launch {
            // Any failure of the fetch is swallowed, leaving the id as the title. lifecycleScope
            // cancels the fetch if the screen is destroyed first.
            runCatching { GroupChatRepository().getGroupInfo(groupId) }.getOrNull()?.let { viewBinding.tvPageTitle.text = it.groupName }
        }
        viewBinding.list.layoutManager = linearLayoutManager
        // Each hook is bound to one holder class: received and sent audio, images and text.
        messageAdapter.addEventHook(ForwardMediaBinder(this, AudioReceiveItem.AudioReceiveHolder::class.java))
        messageAdapter.addEventHook(MediaClickBinder(this, AudioSendItem.AudioSendHolder::class.java))
        messageAdapter.addEventHook(ImagePreviewBinder(ImageReceiveItem.ImageReceiveHolder::class.java))
        messageAdapter.addEventHook(ThumbPreviewBinder(ImageSendItem.ImageSendHolder::class.java))
        messageAdapter.addEventHook(PreviewTextBinder(this, TextReceiveItem.TextReceiveViewHolder::class.java))
        messageAdapter.addEventHook(ThumbTextBinder(this, TextSendItem.TextSendViewHolder::class.java))
        viewBinding.list.adapter = messageAdapter
        viewBinding.groupInputVoice.isVisible = false
        viewBinding.viewBack.setOnClickListener { closeDragLayout() }
        viewBinding.tvSend.setOnClickListener {
            val content = viewBinding.etInput.text?.toString().orEmpty()
            // Blank input is ignored and left in the field. Otherwise the field is cleared and the
            // new message is shown through appendAndSend.
            if (content.isNotBlank()) {
                viewBinding.etInput.setText("")
                appendAndSend(MessageBuilder.createTextMessage(groupId, content, 2, 0))
            }
        }
        // Must be paired with the unregister in onDestroy, so the bus doesn't keep delivering
        // events to a dead activity.
        EventBus.getDefault().register(this)
        lifecycleScope.launch {
            // The database read runs on the IO dispatcher. The adapter is then updated back on the
            // main thread once withContext returns.
            val messages = withContext(Dispatchers.IO) { FindChatMsgList(2, groupId, "", 51) }
            messageAdapter.replaceItems(messages.map { ChatItemFactory.toChatItem(it) }, false)
        }
    }

    /** Shows a message this user sent to the group, at the bottom. */
    fun appendAndSend(message: BaseMessage) {
        // Because the layout is reversed, index 0 is the bottom row, and scrolling to it keeps the
        // new message in view.
        messageAdapter.add(0, ChatItemFactory.toChatItem(message))
        viewBinding.list.scrollToPosition(0)
    }

    /** The copy menu of a message's text. */
    fun showCopyMenu(view: View, text: String) {
        val items = arrayOf("复制")
        // A one-item dialog; choosing the item copies the given text to the clipboard.
        AlertDialog.Builder(view.context).setItems(items) { _, _ -> ClipboardUtils.copyText(text) }.setCancelable(true).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMessage(event: MessageReceiveEvent) {
        // Runs on the main thread because it touches the adapter. Only messages with version 2 and
        // this group's session id are shown.
        if (event.message.version == 2 && event.message.sessionId == groupId) appendAndSend(event.message)
    }

    override fun onPause() {
        super.onPause()
        // GlobalScope lets the report finish even if the activity is destroyed right after
        // pausing; it fires on every pause, not only on leaving.
        GlobalScope.launch { GroupReadSender(groupId).send() }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
