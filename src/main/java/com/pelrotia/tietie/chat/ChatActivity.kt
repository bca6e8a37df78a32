/*
 * Shows a one-to-one chat with the user whose id arrives in the "chat_with" extra, as a bottom
 * sheet whose message list puts the newest message at the bottom. init wires the views, the
 * adapter's per-row event hooks and the keyboard panel, registers on EventBus, and then calls
 * initChat. initChat binds the view-model's LiveData and starts loading the history and the peer's
 * profile. It runs again from onNewIntent, which lets one instance switch conversations. EventBus
 * handlers take in sent, received, read and refresh events, keep only those for the current peer,
 * and change the adapter in place. onDestroy cancels and replaces the shared ChatSessionState
 * scope.
 */
package com.pelrotia.tietie.chat

import app.chat.ChatTouchListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseBottomSheetActivity
import app.base.EventObserver
import app.chat.AudioHistoryItemDelegate
import app.chat.ChatAudioPlayHelper
import app.chat.ChatItemFactory
import app.chat.ChatResetCallback
import app.chat.ChatSessionState
import app.chat.ChatViewModel
import app.chat.FeedActionBinder
import app.chat.FeedReceiveBinder
import app.chat.GetUserInfoCoroutine
import app.chat.ImChatClickCallback
import app.chat.InputModeToggleCallback
import app.chat.LoadMessageCoroutine
import app.chat.LoadMoreObserver
import app.chat.MediaItemDelegate
import app.chat.MessageBuilder
import app.chat.MessageLengthWatcher
import app.chat.MessageListObserver
import app.chat.OpenSendPicCallback
import app.chat.PhotoPreviewItemDelegate
import app.chat.RefreshChatItemEvent
import app.chat.ResendItemDelegate
import app.chat.ScrollToBottomCallback
import app.chat.SendMessageCallback
import app.chat.ShoutHistoryItemDelegate
import app.chat.SingleChatClickCallback
import app.chat.SingleReadSender
import app.chat.SpeakButtonTouchListener
import app.chat.SpeakerItemDelegate
import app.chat.TimeSlotGrouper
import app.chat.VideoPreviewItemDelegate
import app.chat.cache.ChatUserCache
import app.chat.item.AudioReceiveItem
import app.chat.item.AudioSendItem
import app.chat.item.BaseMessageItem
import app.chat.item.FeedActionReceiveItem
import app.chat.item.ImageReceiveItem
import app.chat.item.ImageSendItem
import app.chat.item.TextReceiveItem
import app.chat.item.TextSendItem
import app.chat.item.VoiceHistoryItem
import app.chat.sendpic.SendPicEvent
import app.ui.binding.ActivityChatBinding
import app.feed.event.ChatTargetEvent
import app.im.IMLoginManager
import app.im.MessageReadEvent
import app.im.MessageReceiveEvent
import app.im.MessageSendEvent
import app.im.message.BaseMessage
import app.user.cache.FriendUserInfo
import app.util2.ClipboardUtils
import app.util2.EventTracker
import app.util2.openLuaPresentLogged
import app.util2.stringOrDefault
import app.storage.kv.getIntIfAvailable
import app.util2.setThrottledClickListener
import app.ui.loadmore.LoadMoreFooter
import app.common.kit.storage.kv.KvStore
import app.list.BaseModel
import app.list.ChatAdapter
import app.route.GotoRequest
import common.toast.ToastUtil
import com.pelrotia.tietie.util.dpToPx
import cn.dreamtobe.kpswitch.util.KPSwitchConditionUtils
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import cn.dreamtobe.kpswitch.widget.CommonSwitchPanelFrameLayout
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.pelrotia.tietie.R
import com.pelrotia.tietie.imsdk.DrawProp
import com.pelrotia.tietie.util.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class ChatActivity : BaseBottomSheetActivity<ActivityChatBinding>() {
    /**
     * Log tag, read from outside the class through the JvmField.
     */
    @JvmField val TAG = ChatActivity::class.java.simpleName
    /**
     * Set in init before any other method reads it, so the null-safe calls elsewhere only guard
     * the time before init runs.
     */
    @JvmField var viewModel: ChatViewModel? = null
    /**
     * Created lazily the first time a magic result arrives, then reused.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Entry source from the launch intent, reset by each initChat and sent with the page-show
     * event.
     */
    private var source = ""

    /**
     * The third argument turns on reverse layout, so adapter position 0 is drawn at the bottom;
     * this is why new messages go in with add(0, item) and scrollToPosition(0) shows the latest
     * one.
     */
    private val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
    @JvmField val adapter = ChatAdapter()
    /**
     * When true, updateInputMode shows the text input group and hides the voice group.
     */
    @JvmField var isVoiceInputMode = true
    private val audioHelper = ChatAudioPlayHelper
    /**
     * Replaced with a new grouper on every initChat, so grouping state never carries over from the
     * previous peer; addMessage feeds each outgoing item into it.
     */
    @JvmField var messageStore = TimeSlotGrouper()
    @JvmField var draftText = ""
    /**
     * True only while the lifecycle is at least RESUMED; used to mark messages read only while the
     * screen is in front.
     */
    private val resumed get() = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    companion object {
        // The uid, source and action travel as the "chat_with", "source" and "action" extras that
        // initChat reads back; when the context is an Activity, passing 0 and 0 turns off the
        // transition animation.
        fun launch(context: Context, uid: String, source: String = "", action: String = "") {
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra("chat_with", uid)
            intent.putExtra("source", source)
            intent.putExtra("action", action)
            context.startActivity(intent)
            (context as? Activity)?.overridePendingTransition(0, 0)
        }

        /** Lifting a finger on the message list closes the keyboard and the input panel (ChatTouchListener). */
        @JvmStatic
        fun onInputTouch(activity: ChatActivity, view: View?, event: MotionEvent?) {
            // Only ACTION_UP acts, so a touch that starts a scroll does not close the panel on
            // ACTION_DOWN.
            if (event != null && event.action == MotionEvent.ACTION_UP) {
                KPSwitchConditionUtils.hidePanelAndKeyboard(activity.viewBinding.panelRoot)
            }
        }
    }

    /**
     * The base bottom sheet drags this container.
     */
    override fun getDragContentView(): ViewGroup = viewBinding.flContent

    override fun shouldInterceptTouch(): Boolean = true

    /**
     * The top 100 dp act as the drag handle area for the sheet.
     */
    override fun getTopTouchAreaHeight(): Int = dpToPx(100)

    override fun createBinding(): ActivityChatBinding {
        return ActivityChatBinding.inflate(layoutInflater)
    }

    /**
     * The order matters: the adapter hooks and the list setup must exist before initChat starts
     * loading, or the first batch of messages would reach an unconfigured list.
     */
    override fun init() {
        viewModel = ViewModelProvider(this).get(ChatViewModel::class.java)

        viewBinding.viewBack.setThrottledClickListener(onClick = ChatResetCallback(this))
        viewBinding.ivChoosePic.setThrottledClickListener(onClick = OpenSendPicCallback(this))

        // The list fires setOnLoadMoreListener, which calls loadMore; paging stays switched off
        // here until the observers find out whether older messages exist.
        adapter.loadMoreModel = LoadMoreFooter()
        adapter.setLoadingMoreEnabled(false)
        // Each hook handles clicks only for the view-holder class passed with it.
        adapter.addEventHook(FeedReceiveBinder(this, TextReceiveItem.TextReceiveViewHolder::class.java))
        adapter.addEventHook(MediaItemDelegate(this, TextSendItem.TextSendViewHolder::class.java))
        adapter.addEventHook(ResendItemDelegate(this, LoadMoreFooter.LoadMoreViewHolder::class.java))
        adapter.addEventHook(
            AudioHistoryItemDelegate(
                this,
                VoiceHistoryItem.VoiceHistoryViewHolder::class.java
            )
        )
        adapter.addEventHook(PhotoPreviewItemDelegate(ImageReceiveItem.ImageReceiveHolder::class.java))
        adapter.addEventHook(VideoPreviewItemDelegate(ImageSendItem.ImageSendHolder::class.java))
        adapter.addEventHook(
            ShoutHistoryItemDelegate(this, AudioSendItem.AudioSendHolder::class.java)
        )
        adapter.addEventHook(SpeakerItemDelegate(this, AudioReceiveItem.AudioReceiveHolder::class.java))
        adapter.addEventHook(
            FeedActionBinder(
                this,
                FeedActionReceiveItem.FeedActionReceiveHolder::class.java
            )
        )

        // With no item animator, the in-place status changes made by notifyModelChanged do not
        // flash the row.
        viewBinding.list.itemAnimator = null
        // stackFromEnd is changed again by scrollToLatest each time it runs.
        layoutManager.stackFromEnd = true
        viewBinding.list.layoutManager = layoutManager
        viewBinding.list.adapter = adapter
        viewBinding.list.setOnLoadMoreListener {
            loadMore()
        }

        viewBinding.tvPageTitle.setThrottledClickListener(onClick = SingleChatClickCallback(this))
        viewBinding.ivChatInputChange.setThrottledClickListener(onClick = InputModeToggleCallback(this))
        viewBinding.tvSend.setThrottledClickListener(onClick = ScrollToBottomCallback(this))

        viewBinding.vVoiceInputBackground.setOnTouchListener(SpeakButtonTouchListener(this))
        viewBinding.list.setOnTouchListener(ChatTouchListener(this))
        // The panel root is put in full-screen mode so that it sizes itself against the keyboard.
        viewBinding.panelRoot.setFullScreenActivity(CommonSwitchPanelFrameLayout.g(this))
        // Each time the keyboard shows or hides, the list scrolls back to the newest message.
        KeyboardUtil.attach(this, viewBinding.panelRoot) {
            onKeyboardVisibilityChanged(it)
        }
        // Links the panel to etInput, so focusing the input swaps the panel for the keyboard.
        KPSwitchConditionUtils.attach(viewBinding.panelRoot, null, viewBinding.etInput)
        viewBinding.etInput.addTextChangedListener(MessageLengthWatcher(this))
        // Consumes the enter key so that it does not insert a line break
        viewBinding.etInput.setOnEditorActionListener { _, _, event ->
            event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
        }
        viewBinding.ivMagic.setThrottledClickListener(onClick = ImChatClickCallback(this))
        // Sets the send button's look before any text has been typed.
        updateSendButton()
        // Registered before initChat so that events posted during the first load are not lost;
        // onDestroy unregisters.
        EventBus.getDefault().register(this)
        initChat()
    }

    /**
     * The voice-history tip is appended only when no older messages remain and the stored flag for
     * this peer is 1 (the default is 0); appending at the end puts it at the top of the reversed
     * list, above the oldest message.
     */
    fun showAudioTipIfNeeded(viewModel: ChatViewModel) {
        if (!viewModel.hasMore && getIntIfAvailable("tietie_chat_has_audio_" + getChatWith(), 0) == 1) {
            val audioTip = VoiceHistoryItem()
            adapter.appendItems(listOf(audioTip), adapter.hasMore)
        }
    }

    /**
     * The domain gets a "test-" prefix only when the stored environment flag is 1, and the
     * pageData JSON carries the peer's id, or stringOrDefault's value when the profile has not
     * loaded yet.
     */
    fun openPageSource(pageSource: String) {
        val domain =
            (if (KvStore.get("config_v2_sp_67_Intranet_environment", 0) == 1) "test-" else "") +
                    "m.host.example"
        val luaUrl =
            "https://$domain/fep/app/LuaProject//v-/1.x/sources/indexMua.lua?_bid=1004500"
        val data = Gson().toJson(
            mutableMapOf(
                "pageSource" to pageSource,
                "type" to "1",
                "pageData" to mutableMapOf(
                    "remoteId" to viewModel?.userInfoLiveData?.value?.userId.stringOrDefault()
                )
            )
        )
        openLuaPresentLogged(this, luaUrl, extraInitMapStr = data)
    }

    /**
     * Records a play tap with the sender, local id and timestamp of the message; runCatching keeps
     * any failure in tracking from reaching the caller.
     */
    fun trackPlayClick(message: BaseMessage) {
        val params = mapOf(
            "from_id" to message.senderId,
            "msg_id" to message.localId,
            "create_time" to message.timestamp.toString()
        )
        runCatching {
            if (params.isNotEmpty()) {
                val json = JSONObject()
                for ((key, value) in params) {
                    json.put(key, value)
                }
            }
            EventTracker.instance.track("singlechat_page_play_click", params, false)
        }
    }

    /**
     * Safe to call again for a new peer: every observer is removed before it is added back, so
     * onNewIntent never leaves duplicate observers that would each deliver the same list.
     */
    fun initChat() {
        val chatWith = intent.getStringExtra("chat_with") ?: ""
        source = intent.getStringExtra("source") ?: ""
        messageStore = TimeSlotGrouper()
        updateInputMode()
        viewModel?.let { vm ->
            vm.replayLiveData.removeObservers(this)
            vm.userInfoLiveData.removeObservers(this)
            vm.messagesLiveData.removeObservers(this)
            vm.moreMessagesLiveData.removeObservers(this)
            vm.feedLiveData.removeObservers(this)
            vm.replayLiveData.observe(this) { handleMagicResult(it) }
            vm.userInfoLiveData.observe(this) { showTitle(it) }
            vm.messagesLiveData.observe(this, EventObserver(MessageListObserver(this, vm)))
            vm.moreMessagesLiveData.observe(this, EventObserver(LoadMoreObserver(this, vm)))
            vm.feedLiveData.observe(this, EventObserver(SendMessageCallback(this)))

            // userId has to be set first, because the profile and message coroutines, getChatWith
            // and every event filter read it.
            vm.userId = chatWith
            IMLoginManager.tryLogin()
            // Records the peer as the pending session before any message request starts.
            ChatSessionState.setPendingId(vm.userId)
            if (vm.userId.isNotEmpty()) {
                vm.launchApi(block = GetUserInfoCoroutine(vm))
            }
            // Paging state is reset so that LoadMessageCoroutine starts again from the newest
            // messages, with no cursor from the last peer.
            vm.playingItem = null
            MDLog.i(vm.tag, "initChatWith chatWith:${vm.userId}")
            vm.lastId = ""
            vm.hasMore = false
            vm.launchApi(block = LoadMessageCoroutine(vm))
        }

        val pageShowParams = mapOf("friend_id" to chatWith, "source" to source, "is_magic" to "1")
        runCatching {
            if (pageShowParams.isNotEmpty()) {
                val json = JSONObject()
                for ((key, value) in pageShowParams) {
                    json.put(key, value)
                }
            }
            EventTracker.instance.track("single_chat_pageshow", pageShowParams, false)
        }

        // Announces the active chat target to other EventBus subscribers.
        EventBus.getDefault().post(ChatTargetEvent(1, chatWith))
    }

    /**
     * Runs in GlobalScope, so the read report is not cancelled when this activity stops or is
     * destroyed.
     */
    fun markChatRead() {
        val currentChatId = getChatWith()
        GlobalScope.launch(block = SingleReadSender(currentChatId))
    }

    /**
     * Returns an empty string before init or when no id was passed, and matches no incoming
     * session in that case.
     */
    fun getChatWith(): String {
        return viewModel?.userId ?: ""
    }

    fun updateInputMode() {
        viewBinding.groupInputText.isVisible = isVoiceInputMode
        viewBinding.groupInputVoice.isVisible = !isVoiceInputMode
        viewBinding.ivChatInputChange.setImageResource(if (isVoiceInputMode) R.drawable.ic_change_input_vocie else R.drawable.ic_chat_input_change_text)
    }

    /**
     * A blank draft, such as spaces only, gets the disabled background and black text at about 50%
     * alpha (0x80); any other draft gets the active background and solid black text.
     */
    fun updateSendButton() {
        val draft = viewBinding.etInput.text?.toString() ?: ""
        if (draft.isBlank()) {
            viewBinding.tvSend.setBackgroundResource(R.drawable.bg_cant_send_btn)
            viewBinding.tvSend.setTextColor(Color.parseColor("#80000000"))
        } else {
            viewBinding.tvSend.setBackgroundResource(R.drawable.bg_send_btn)
            viewBinding.tvSend.setTextColor(Color.parseColor("#000000"))
        }
    }

    fun loadMore() {
        viewModel?.loadMoreMessage()
    }

    /**
     * A null message is ignored. Otherwise the item added before becomes playingItem's old value
     * and is rebound, the new item takes its place, and it goes in at position 0, the bottom.
     */
    fun addMessage(message: BaseMessage?) {
        message ?: return
        val item = ChatItemFactory.toChatItem(message)
        ChatSessionState.currentSessionId = message.localId
        val oldItem = viewModel?.playingItem
        if (oldItem != null) {
            adapter.notifyModelChanged(oldItem)
        }
        viewModel?.playingItem = item
        messageStore.updateLastItem(item)
        adapter.add(0, item)
        scrollToLatest()
    }

    /**
     * The field is cleared only when the text is not blank, so a message of spaces stays in the
     * box and nothing is sent.
     */
    fun sendText() {
        val content = viewBinding.etInput.text?.toString() ?: ""
        if (content.isNotBlank()) {
            viewBinding.etInput.setText("")
        }
        if (content.isNotBlank()) {
            // The message is built only when the view-model exists; otherwise addMessage gets null
            // and returns.
            addMessage(viewModel?.let { MessageBuilder.createTextMessage(it.userId, content, 1, 0) })
        }
    }

    /**
     * For 10 items or fewer, stackFromEnd is on and a 1000 px offset pushes the short list to the
     * visible end; with 25 items it is off and scrollToPosition(0) alone brings the newest message
     * into view.
     */
    fun scrollToLatest() {
        if (adapter.itemCount > 0) {
            layoutManager.stackFromEnd = adapter.itemCount <= 10
            viewBinding.list.scrollToPosition(0)
            if (layoutManager.stackFromEnd) {
                layoutManager.scrollToPositionWithOffset(0, 1000)
            }
        }
    }

    /**
     * A one-item dialog whose single choice copies the given text to the clipboard.
     */
    fun showCopyMenu(view: View, text: String) {
        val builder = AlertDialog.Builder(view.context)
        val items = arrayOf("复制")
        builder.setItems(items) { _, which ->
            if (items[which] == "复制") {
                ClipboardUtils.copyText(text)
            }
        }
        builder.setCancelable(true)
        builder.show()
    }

    /**
     * The loading dialog is always dismissed. Only a non-null DrawProp refreshes the affected row
     * and runs its goto target, resolved through stringOrDefault.
     */
    private fun handleMagicResult(data: Pair<BaseModel<*>, DrawProp?>) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(viewBinding.root.context)
        }
        loadingDialog?.dismissIfShowing()
        if (data.second != null) {
            adapter.notifyModelChanged(data.first)
            GotoRequest.GotoExecutor(data.second?.goto.stringOrDefault(), viewBinding.root.context).execute()
        }
    }

    private fun showTitle(remote: FriendUserInfo) {
        viewBinding.tvPageTitle.text = remote.name
    }

    private fun onKeyboardVisibilityChanged(isVisible: Boolean) {
        MDLog.d(TAG, "isShow:$isVisible")
        scrollToLatest()
        // getPlayer may throw; the error is logged and counted as "not playing" so that a keyboard
        // change cannot crash the screen.
        val isPlayingAudio = try {
            val player = ChatAudioPlayHelper.getPlayer()
            player.isPlaying
        } catch (e: Throwable) {
            MDLog.printErrStackTrace("ChatAudioPlayHelper", e)
            false
        }
        if (isPlayingAudio) {
            // While audio plays, the whole list is rebound after the keyboard resize.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must come before initChat, which reads the peer id and source from getIntent.
        setIntent(intent)
        initChat()
    }

    override fun onResume() {
        super.onResume()
        // Marks the chat read only when the lifecycle already reports RESUMED at this point.
        if (resumed) {
            markChatRead()
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen also reports read, covering messages that arrived while it was open.
        markChatRead()
    }

    override fun onStop() {
        super.onStop()
        // Playback stops whenever the screen stops, and the item that was playing is rebound so
        // its row stops showing that it plays.
        ChatAudioPlayHelper.stop()
        val item = ChatAudioPlayHelper.currentItem
        if (item != null) {
            adapter.notifyModelChanged(item)
        }
    }

    override fun onDestroy() {
        // Unregistering first keeps the handlers from reaching a half-destroyed activity.
        EventBus.getDefault().unregister(this)
        audioHelper.stop()
        KeyboardUtil.hideKeyboard(viewBinding.etInput)
        // The shared scope is cancelled to stop this session's work, then replaced, so a later
        // chat screen gets a live scope.
        ChatSessionState.scope.cancel()
        ChatSessionState.scope = CoroutineScope(Dispatchers.IO)
        ChatUserCache.tasks.clear()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendPic(event: SendPicEvent) {
        // Only pictures for the current peer with message version 1 are added; other versions are
        // ignored here.
        if (event.message.sessionId == getChatWith() && event.message.version == 1) {
            addMessage(event.message)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMessage(event: MessageReceiveEvent) {
        val message = event.message
        // The same peer and version filter as onSendPic; an incoming message is marked read right
        // away only while the screen is resumed.
        if (message.sessionId == getChatWith() && message.version == 1) {
            if (resumed) {
                markChatRead()
            }
            adapter.add(0, ChatItemFactory.toChatItem(message))
            scrollToLatest()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendResult(event: MessageSendEvent) {
        if (event.chatWith != getChatWith()) {
            return
        }
        // Only chat type 1 is handled. Codes 20001 and 20004 show the server's message, if there
        // is one, as a toast.
        when (event.chatType) {
            1 -> {
                if (20001 == event.code || 20004 == event.code) {
                    if (event.resultMessage.isNotEmpty()) {
                        ToastUtil.showToast(event.resultMessage, 0)
                    }
                }
                // Searches the whole list for the local id and sets status 4 on success or 3 on
                // failure, then returns at the first match.
                for (item in adapter.getItems()) {
                    if (item is BaseMessageItem<*>) {
                        val message = item.message
                        if (message.localId == event.id) {
                            message.status = if (event.sendSuccess) 4 else 3
                            adapter.notifyModelChanged(item)
                            return
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadResult(event: MessageReadEvent) {
        if (event.chatWith == getChatWith()) {
            when (event.chatType) {
                1 -> {
                    // Only the item held in playingItem, the last one addMessage added, is
                    // checked; a match sets status 5 and read to true.
                    val item = viewModel?.playingItem ?: return
                    for (id in event.list) {
                        if (id == item.message.localId) {
                            item.message.status = 5
                            item.message.read = true
                            adapter.notifyModelChanged(item)
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshItem(event: RefreshChatItemEvent) {
        // Rebinds the given item only when it belongs to the current peer and has message version
        // 1.
        if (event.item.message.sessionId == getChatWith() && event.item.message.version == 1) {
            adapter.notifyModelChanged(event.item)
        }
    }
}
