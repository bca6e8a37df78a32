package com.pelrotia.tietie.session

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import app.album.tab.TabSwitcher
import app.audio.SpeakerGuideHolder
import app.config.ProfileUrls
import app.ui.binding.RecyclerBinding
import app.feed.event.ChatTargetEvent
import app.feed.event.MicEvent
import app.feed.event.ProfileEvent
import app.friend.ContactHelper
import app.friend.FriendViewModel
import app.im.IMLoginManager
import app.mls.bridge.BridgeEvent
import app.session.AddIconClickListener
import app.session.RemindItemBinder
import app.session.SessionKey
import app.session.SessionListManager
import app.session.SessionListViewModel
import app.session.SessionScrollListener
import app.session.ShareItemBinder
import app.chat.sessionitem.AddFriendSessionItem
import app.chat.sessionitem.CementShareItem
import app.chat.sessionitem.EmptySessionItem
import app.chat.sessionitem.GroupSessionItem
import app.chat.sessionitem.RecommendSessionItem
import app.chat.sessionitem.SessionItem
import app.session.model.FriendCanAddSession
import app.session.model.GroupSession
import app.session.model.RecommendListSession
import app.session.model.SingleChatSession
import app.util2.EventTracker
import app.util2.applyStatusBarTopMargin
import app.util2.openLuaPresentLogged
import app.util2.setThrottledClickListener
import app.util2.stringOr
import app.list.BaseModel
import app.list.ChatAdapter2
import app.route.GotoRequest
import com.common.store.kv.core.KV
import com.pelrotia.tietie.util.dpToPx
import app.text.StringUtils2

import com.google.gson.Gson
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R
import com.pelrotia.tietie.friend.RecommendModelV2
import com.pelrotia.tietie.friend.UserTypeResult
import com.pelrotia.tietie.main.BaseTabFragment
import com.pelrotia.tietie.main.view.MainTab

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class SessionListFragment : BaseTabFragment<RecyclerBinding>() {
    private var layoutManager: LinearLayoutManager? = null

    private val sessionViewModelLazy: Lazy<SessionListViewModel> = lazy {
        getFragmentViewModel(SessionListViewModel::class.java)
    }

    private val friendViewModelLazy: Lazy<FriendViewModel> = lazy {
        getActivityViewModel(FriendViewModel::class.java)
    }
    private val adapter = ChatAdapter2()
    private var loginManager: ContactHelper? = null
    @JvmField var recommendItem: RecommendSessionItem? = null
    private var tabState = MainTab.Options(R.drawable.icon_msg_unselect)
    private var firstResume = true
    private var hasShownGuide = false
    private var createGroupButton: FrameLayout? = null

    fun getSessionViewModel(): SessionListViewModel {
        return sessionViewModelLazy.value
    }

    private fun getFriendViewModel(): FriendViewModel {
        return friendViewModelLazy.value
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): RecyclerBinding {
        val view = inflater.inflate(R.layout.fragment_session_list, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rv))
        val binding = RecyclerBinding(view as ConstraintLayout, recyclerView)
        return binding
    }

    override fun onViewInitialized() {
        getSessionViewModel().sessionListData.observe(viewLifecycleOwner) {
            it ?: return@observe

            val canScrollToTop = (layoutManager?.findFirstVisibleItemPosition() == 0)

            val newList = ArrayList<BaseModel<*>>()
            val hasSession = it.find { model ->
                model is SingleChatSession || model is GroupSession
            } != null
            if (!hasSession) {
                newList.add(EmptySessionItem())
            }
            it.forEach { model ->
                when (model) {
                    is GroupSession -> newList.add(GroupSessionItem(model))
                    is SingleChatSession -> newList.add(SessionItem(model))
                    is FriendCanAddSession -> if (hasSession) {
                        newList.add(AddFriendSessionItem(model, getFriendViewModel()))
                    }
                    is RecommendListSession -> {
                        // 只允许一个 item
                        val currentRecommendItem = RecommendSessionItem(model, loginManager, getFriendViewModel(), getSessionViewModel())
                        val originItem = recommendItem
                        val needAddCurrentItem = originItem?.let { currentRecommendItem.isSameItem(it) } ?: false
                        if (needAddCurrentItem) {
                            newList.add(originItem!!)
                        }
                        if (originItem == null || !needAddCurrentItem) {
                            // 内容不同时换成新的 recommendItem
                            recommendItem = currentRecommendItem
                            newList.add(recommendItem!!)
                        }
                    }
                }
            }
            newList.add(0, CementShareItem())
            adapter.updateDataList(newList)
            if (canScrollToTop) {
                (viewBinding as RecyclerBinding).recyclerView.scrollToPosition(0)
            }
        }
        getFriendViewModel().recommendLiveData.observe(viewLifecycleOwner) {
            var result: RecommendModelV2? = null
            it ?: return@observe
            if (!it.list.isNullOrEmpty() ||
                (it.ignore == 0 && loginManager?.hasContactPermission() == false)
            ) {
                result = it
            }
            result ?: return@observe
            getSessionViewModel().setPendingSession(RecommendListSession(result))
            if (!SessionListManager.getInstance().refreshing && loginManager?.hasContactPermission() == true) {
                SessionListManager.getInstance().refreshing = true
                loginManager?.requestContacts(object : ContactHelper.ContactCallback {
                    override fun onResult(isFinished: Boolean) {
                    }
                }, showLoading = false)
            }
        }
        getFriendViewModel().userTypeLiveData.observe(this) {
            updateRecommend(it)
        }
        getFriendViewModel().userTypeRefuseLiveData.observe(this) {
            updateRecommend(it)
        }
        getFriendViewModel().unreadCountLiveData.observe(this) {
            if (it == 1) {
                getSessionViewModel().setPendingSession(null)
            }
        }
        getSessionViewModel().removeResultData.observe(this) {
            (it.first as SessionItem).session.remind?.localHasRemind = it.second
            adapter.notifyModelChanged(it.first)
        }
    }

    private fun updateRecommend(result: UserTypeResult?) {
        result?.let {
            recommendItem?.removeRecommend(it)
            KV.remove("recommend_cache")
            KV.remove("recommend_request_time")
        }
    }

    override fun createContentView(): View {
        val linearLayout = LinearLayout(requireContext())
        linearLayout.layoutParams = FrameLayout.LayoutParams(
            -2, -2
        ).also {
            it.gravity = Gravity.CENTER
        }
        linearLayout.orientation = LinearLayout.HORIZONTAL
        linearLayout.gravity = Gravity.CENTER
        val text = TextView(requireContext()).also {
            it.layoutParams = LinearLayout.LayoutParams(
                -2,
                -2
            )
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(16).toFloat())
            it.setTextColor(UIUtils.getColor(R.color.white))
            it.text = "消息"
        }
        linearLayout.addView(text)

        val helpq = ImageView(requireContext()).also { questionView ->
            questionView.layoutParams = LinearLayout.LayoutParams(
                dpToPx(18), dpToPx(18)
            ).also {
                it.leftMargin = dpToPx(3)
            }
            questionView.setImageResource(R.drawable.icon_session_question)
            questionView.setThrottledClickListener {
                val cfg = KV.getString("config_v2_sp_57_shout_rule", "{\"param\":{\"showType\":\"present\",\"pIndicator\":\"1\",\"pTopH\":\"0\",\"url\":\"https://m.app.example/fep/app/LuaProject/speakerhelp/v-/1.x/sources/indexMua.lua?_bid=1003495\"},\"pageName\":\"goto_lua_page\"}")
                GotoRequest.GotoExecutor(cfg, questionView.context).execute()
            }
        }
        linearLayout.addView(helpq)

        return linearLayout
    }

    override fun initView() {
        super.initView()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        //createGroupButton
        val imageView = ImageView(requireContext()).apply {
            setImageResource(R.drawable.icon_add_group)
            setThrottledClickListener(onClick = AddIconClickListener(this@SessionListFragment))
        }
        createGroupButton = FrameLayout(requireContext()).apply {
            setOnClickListener { }
            setBackgroundColor(UIUtils.getColor(R.color.bg))
            setPadding(dpToPx(10), 0, 0, 0)

            addView(
                imageView,
                dpToPx(53),
                dpToPx(53)
            )
        }

        layoutManager = LinearLayoutManager(context)
        (viewBinding as RecyclerBinding).root.post {
            (viewBinding as RecyclerBinding).root.applyStatusBarTopMargin()
        }
        (viewBinding as RecyclerBinding).recyclerView.layoutManager = layoutManager
        (viewBinding as RecyclerBinding).recyclerView.itemAnimator = null
        (viewBinding as RecyclerBinding).recyclerView.adapter = adapter
        val emptyItem = EmptySessionItem()
        val currentEmptyItem = adapter.emptyModel
        if (currentEmptyItem !== emptyItem) {
            adapter.removeItem(currentEmptyItem)
            adapter.emptyModel = emptyItem
        }
        (viewBinding as RecyclerBinding).recyclerView.addOnScrollListener(SessionScrollListener(this))
        adapter.addEventHook(RemindItemBinder(this, SessionItem.ViewHolder::class.java))
        adapter.addEventHook(ShareItemBinder(this, CementShareItem.CementShareViewHolder::class.java))

        activity?.let {
            loginManager = ContactHelper(it)
        }
        getFriendViewModel().apply {
            recommendShownIds = SessionListManager.getInstance().hiddenIds
            logShownIds = SessionListManager.getInstance().visibleIds
        }
        getSessionViewModel().apply {
            launchApi {
                cache.getShareCodeV2()
            }
        }
    }

    override fun show(extra: String) {
        if (!hasCachedBinding) return

        super.show(extra)
        val showGroup = KV.getInt("KEY_CREATE_GROUP_ENABLE", 0) == 1
        createGroupButton?.let {
            if (showGroup) {
                (it.parent as? ViewGroup)?.removeView(it)
                leftContainer?.addView(it, dpToPx(100), dpToPx(53))
            }
        }
        tabState = tabState.copy(icon = R.drawable.icon_msg_select)
        mainTab?.setOptions(tabState)
        mainTab?.updateView()
        TabSwitcher.selectTab(2)
        (viewBinding as RecyclerBinding).recyclerView.post {
            recommendItem?.logVisibleRecommends()
        }

        val params = mapOf("unread_num" to tabState.unreadCount.toString())
        runCatching {
            if (params.isNotEmpty()) {
                val json = JSONObject()
                for ((key, value) in params) {
                    json.put(key, value)
                }
            }
            EventTracker.track("chat_session_pageshow", params)
        }
    }

    override fun hide(extra: String) {
        if (!hasCachedBinding) return

        super.hide(extra)
        createGroupButton?.let {
            (it.parent as? ViewGroup)?.removeView(it)
        }
        tabState = tabState.copy(icon = R.drawable.icon_msg_unselect)
        mainTab?.setOptions(tabState)
        mainTab?.updateView()
        TabSwitcher.selectTab(1)
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            getFriendViewModel().requestRecommend(false, loginManager?.hasContactPermission() ?: false, "imSessionList")
        }
        firstResume = false
        EventBus.getDefault().post(ProfileEvent())
        getSessionViewModel().getSessionList()
        SpeakerGuideHolder.guide?.let {
            context?.also { c ->
                if (!hasShownGuide) {
                    hasShownGuide = true
                    openLuaPresentLogged(
                        c, ProfileUrls.guideUrl, extraInitMapStr = Gson().toJson(it)
                    )
                }
                SpeakerGuideHolder.guide = null
            }
        }
        IMLoginManager.tryLogin()
        getSessionViewModel().clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatOpen(event: ChatTargetEvent) {
        if (event.code == 1) {
            getSessionViewModel().removeRemind(event.chatWith)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFriendsUpdate(event: SessionKey) {
        val type = event.type
        if (type != "tab_session") {
            return
        }
        tabState = tabState.copy(unreadCount = event.count)
        mainTab?.setOptions(tabState)
        mainTab?.updateView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMLNEvent(event: BridgeEvent) {
        val name = event.name
        if ("REMOVE_RECOMMEND_CELL" == name) {
            val eventMsg = event.getEventMsg()
            val result = UserTypeResult(
                (eventMsg?.get("userId") as? String).stringOr(),
                (eventMsg?.get("type") as? String).stringOr(),
                (eventMsg?.get("theme") as? String).stringOr()
            )
            updateRecommend(result)
        } else if ("send_request_success" == name) {
            val eventMsg = event.getEventMsg()
            val result = UserTypeResult(
                (eventMsg?.get("remoteId") as? String).stringOr(),
                (eventMsg?.get("type") as? String).stringOr(),
                (eventMsg?.get("theme") as? String).stringOr()
            )
            updateRecommend(result)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun relationReach(result: MicEvent) {
        KV.remove("recommend_cache")
        KV.remove("recommend_request_time")
        getFriendViewModel().requestRecommend(false, loginManager?.hasContactPermission() ?: false, "imSessionList")
    }
}
