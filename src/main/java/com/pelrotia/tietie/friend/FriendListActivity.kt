package com.pelrotia.tietie.friend

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.pelrotia.tietie.guide.ActiveSuccessDialog
import com.pelrotia.tietie.util.gotoLuaPage
import com.pelrotia.tietie.util.intOrDefault
import com.pelrotia.tietie.util.intOrDefaultValue
import com.pelrotia.tietie.util.longOrDefault
import app.common.StringUtils
import common.toast.ToastUtil
import lib.base.recycler.adapter.core.BaseCell
import lib.base.recycler.adapter.core.CommentAdapter
import lib.base.router.lua.LuaRouter
import lib.base.view.display.SizeUtils
import lib.main.core.base.BaseActivity
import lib.main.core.config.LuaPageConfig
import lib.main.core.config.remote.ConfigCenter
import lib.main.core.config.remote.FriendConfig
import lib.main.core.count.SchoolInfo
import lib.main.core.databinding.FriendListBinding
import lib.main.core.event.ShowSendCodeEvent
import lib.main.core.friend.AddFriendBinder
import lib.main.core.friend.ContactHelper
import lib.main.core.friend.FriendContactBinder
import lib.main.core.friend.FriendUpgradeBinder
import lib.main.core.friend.FriendUpgradeDoneBinder
import lib.main.core.friend.FriendViewModel
import lib.main.core.friend.InviteCallback
import lib.main.core.friend.NewFriendBinder
import lib.main.core.friend.ParseCodeListener
import lib.main.core.friend.RecommendBinder
import lib.main.core.friend.cell.AddFriendModelBean
import lib.main.core.friend.cell.FriendListCell
import lib.main.core.friend.cell.FriendListTitleCell
import lib.main.core.friend.cell.FriendUpgradeData
import lib.main.core.friend.cell.FriendUpgradeDoneData
import lib.main.core.friend.cell.FriendUpgradeDoneModel
import lib.main.core.friend.cell.FriendUpgradeModel
import lib.main.core.friend.cell.InviteFriendsModel
import lib.main.core.friend.cell.NewFriendModel
import lib.main.core.friend.cell.RecommendModel
import lib.main.core.guide.ActiveSuccessData
import lib.main.core.mln.event.SchoolEvent
import lib.main.core.page.PageEvent
import lib.main.core.page.PageTracker
import lib.main.core.request.FriendRequestManager
import lib.main.core.share.ShareInfo
import lib.main.core.util.GroupInviteManager
import lib.main.core.util.ServerTracker
import lib.main.core.widget.EmptyPlaceholderModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Friend list screen. Rows come from four segments in a fixed order: the invite header, friend
 * requests (headerCells), friends (listCells) and recommendations (recommendCells). It also
 * handles parsed codes as a ParseCodeListener.Callback.
 */
class FriendListActivity : BaseActivity<FriendListBinding>(), ParseCodeListener.Callback {

    companion object {
        /**
         * Both routes pass the same "key_source" and "key_action" keys, which init reads back. The
         * Lua page is used only when friendListLuaSwitch() is exactly 1. An empty action is
         * treated as no action.
         */
        fun start(context: Context, source: String, action: String = "") {
            if (FriendConfig.getInstance().friendListLuaSwitch() == 1) {
                val luaPageName = LuaPageConfig.friendListPage
                val navParam = mutableMapOf(
                    Pair("key_source", source),
                    Pair("key_action", action)
                )
                context.gotoLuaPage(luaPageName, navParam = Gson().toJson(navParam))
            } else {
                val intent = Intent(context, FriendListActivity::class.java)
                    .putExtra("key_source", source)
                    .putExtra("key_action", action)
                context.startActivity(intent)
            }
        }
    }

    private lateinit var vm: FriendViewModel
    private var countDownTimer: CountDownTimer? = null
    private var contacts = ContactHelper(this)
    private val friendsAdapter = CommentAdapter()

    private val headerCells = ArrayList<BaseCell<*>>()
    private val listCells = ArrayList<BaseCell<*>>()
    private val recommendCells = ArrayList<BaseCell<*>>()

    override fun init() {
        binding.rvList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvList.adapter = friendsAdapter
        // buildHeaderCells reads vm.friendListData, so the lateinit vm must already be assigned
        // when init runs. Showing the header first lets the invite row appear before any data
        // loads.
        friendsAdapter.setItems(buildHeaderCells())

        // Each hook handles clicks for the one ViewHolder class it is registered with.
        friendsAdapter.addEventHook(FriendUpgradeBinder(this, FriendUpgradeModel.ViewHolder::class.java))
        friendsAdapter.addEventHook(FriendUpgradeDoneBinder(this, FriendUpgradeDoneModel.ViewHolder::class.java))
        friendsAdapter.addEventHook(FriendContactBinder(this, FriendListCell.ViewHolder::class.java))
        friendsAdapter.addEventHook(AddFriendBinder(this, AddFriendModelBean.ViewHolder::class.java))
        friendsAdapter.addEventHook(NewFriendBinder(this, NewFriendModel.ViewHolder::class.java))
        friendsAdapter.addEventHook(RecommendBinder(this, RecommendModel.ViewHolder::class.java))
        binding.ivBack.setOnClickListener {
            onBackClick(it)
        }

        loadFriendList()
        //通讯录
        if (contacts.isUploaded()) {
            if (contacts.hasCachedContacts()) {
                vm.loadContacts(false, contacts.isUploaded())
                contacts.upload({ }, false)
            } else {
                contacts.upload({
                    vm.loadContacts(true, true)
                }, false)
            }
        } else {
            vm.loadContacts(false, contacts.isUploaded())
        }
        vm.loadAll()

        // With no item animator, in-place refreshes such as the countdown and remark updates
        // redraw without change animations.
        binding.rvList.itemAnimator = null
        val source = intent.getStringExtra("key_source").orEmpty()
        if (StringUtils.isNotEmpty(source)) {
            val params = mapOf(Pair("source", source))
            // A tracking failure is swallowed here, so init still reaches the EventBus
            // registration below.
            runCatching {
                if (params.isNotEmpty()) {
                    val json = JSONObject()
                    for ((key, value) in params) {
                        json.put(key, value)
                    }
                    AbstractGrowingIO.getInstance().track("friend_profile", json)
                } else {
                    AbstractGrowingIO.getInstance().track("friend_profile")
                }
                ServerTracker.track("friend_profile", params)
            }
        }
        val action = intent.getStringExtra("key_action").orEmpty()
        if (StringUtils.isNotEmpty(action)) {
            // Only this exact action opens the send-code dialog on entry. Any other non-empty
            // action is ignored.
            if ("action_from_upgrade_show_code_dialog" == action) {
                SendCodeDialog.show("friend_update", supportFragmentManager = supportFragmentManager, activity = this)
            }
        }
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun initViewModel() {
        vm = ViewModelProvider(this).get(FriendViewModel::class.java)
    }

    override fun observeData() {
        // Each tick changes the existing upgrade cell in place and refreshes only that row. If no
        // FriendUpgradeModel is in the list, the tick does nothing.
        vm.secondsLeftData.observe(this) { secondLeft ->
            val model = friendsAdapter.getItems().find { it is FriendUpgradeModel } as? FriendUpgradeModel
            model?.let {
                model.data.secondsLeft = secondLeft
                model.refresh()
            }
        }
        vm.activeListData.observe(this) {
            onActiveList(it)
        }
        vm.friendListData.observe(this) {
            onFriendListChanged(it)
        }
        vm.applicantData.observe(this) {
            onApplicantList(it)
        }
        vm.recommendData.observe(this) {
            onRecommendList(it)
        }
        vm.userTypeUpdateData.observe(this) {
            onUserTypeUpdated(it)
        }
        vm.reportResultData.observe(this) {
            onReportSuccess(it)
        }
        vm.userResultData.observe(this) {
            onUserResult(it)
        }
        vm.acceptData.observe(this) {
            onAcceptResponse(it)
        }
        vm.userTypeData.observe(this) {
            onRemoveRecommendCell(it)
        }
    }

    /**
     * Cancels loading, the contact upload and the countdown so none of them outlive the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        vm.loadJob?.cancel()
        contacts.cancelJob()
        countDownTimer?.cancel()
        countDownTimer = null
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShowSendCodeEvent) {
        SendCodeDialog.show(null, supportFragmentManager = supportFragmentManager, activity = this)
    }

    /**
     * 删除好友、刷新列表、备注更新
     */
    @Subscribe
    fun onMLNEvent(event: SchoolEvent) {
        // No thread mode is set here, so EventBus delivers this event on the thread that posted
        // it.
        when (event.name) {
            "PROFILE_DELETE_FRIEND" -> {
                vm.loadFriends("friend")
            }
            "REFRESH_FRIEND_LIST" -> {
                loadFriendList()
            }
            "USER_INFORMATION_UPDATE_REMARK" -> {
                // Missing params fall back to empty strings. Cells with no friend or no userid
                // give null, which never equals remoteId, even an empty one.
                val remoteId = event.params?.get("remoteId") as? String ?: ""
                val remark = event.params?.get("remark") as? String ?: ""
                val cells = ArrayList<BaseCell<*>>()
                friendsAdapter.getItems().forEach {
                    val friendListCell = it as? FriendListCell
                    val userId = friendListCell?.friend?.getUserid()
                    if (userId == remoteId) {
                        cells.add(it)
                    }
                }
                cells.forEach {
                    val friendListCell = it as? FriendListCell
                    friendListCell?.friend?.getUserinfo()?.updataRemark(remark)
                    friendsAdapter.refreshItem(it)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        PageTracker.trackPage(PageEvent("friend_page"))
    }

    /**
     * This is rebuilt on every refreshList, so the title and invite count follow the latest data.
     */
    private fun buildHeaderCells(): List<BaseCell<*>> {
        val cells = ArrayList<BaseCell<*>>()
        cells.add(EmptyPlaceholderModel(SizeUtils.dpToPx(15f)))
        //标题
        val title = if (SchoolInfo.count(0) > 0) {
            "邀请朋友来贴贴"
        } else {
            "邀请第一个朋友来贴贴"
        }
        cells.add(FriendListTitleCell(title))
        //邀请
        val count = if (vm.friendListData.value?.getList() == null) {
            SchoolInfo.count(0)
        } else {
            vm.friendListData.value?.getList()?.size.intOrDefault()
        }
        val list = listOf(
            ShareInfo(
                "https://cdn.example/s1/u/ehbehgfg/friend_wechat_group.png",
                "微信群", "wechatGroup"
            ),
            ShareInfo(
                "https://cdn.example/s1/u/ehbehgfg/friend_wechat.png",
                "微信", "wechat"
            ),
            ShareInfo(
                "https://cdn.example/s1/u/ehbehgfg/friend_qq.png",
                "QQ", "qq"
            ),
            ShareInfo(
                "https://cdn.example/s1/u/ehbehgfg/friend_qq_group.png",
                "QQ群", "qqGroup"
            ),
            ShareInfo(
                "https://cdn.example/s1/u/ehbehgfg/friend_more.png",
                "更多", "more"
            )
        )
        val model = InviteCallback(this)
        cells.add(InviteFriendsModel(count, list, model))
        return cells
    }

    private fun loadFriendList() {
        vm.loadFriendList()
        vm.loadFriends("friend")
    }

    /**
     * If the friend list has not loaded yet, only the dialog is shown and the patch below is
     * skipped.
     */
    private fun onActiveList(resp: ActiveListResp?) {
        resp?.let {
            ActiveSuccessDialog.show(
                ActiveSuccessData(
                    it.getTitle().orEmpty(),
                    it.getText().orEmpty(),
                    it.getCanUpgrade().intOrDefault(),
                    it.getCanInvite().intOrDefault(),
                    it.getFriends() ?: emptyList(),
                    it.getFriendsCnt().intOrDefaultValue(-1)
                ), true, Gson().toJson(resp)
                , supportFragmentManager, this
            )
            // The current value is reassigned to itself so observers run again and
            // onFriendListChanged rebuilds the upgrade and add-friend cells. For example,
            // canInvite 2 and canUpgrade 1 give friendCanAdd 3.
            vm.friendListData.value?.friendsUpgrade = resp.getFriendsUpgrade()
            vm.friendListData.value?.friendCanAdd =
                resp.getCanInvite().intOrDefault() + resp.getCanUpgrade().intOrDefault()
            vm.friendListData.value = vm.friendListData.value
        }
    }


    /**
     * Cell order is the upgrade cell (done when status is 1, pending otherwise), then each friend,
     * then the optional add-friend cell. The title is prepended only when at least one cell
     * exists.
     */
    private fun onFriendListChanged(a: FriendListModel) {
        val list = a.getList() ?: mutableListOf()
        val cells = ArrayList<BaseCell<*>>()
        a.getFriendsUpgrade()?.let {
            //是否已升级
            if (it.getStatus().intOrDefault() == 1) {
                cells.add(
                    FriendUpgradeDoneModel(
                        FriendUpgradeDoneData(
                            it.getTitle().orEmpty(),
                            it.getSubtitle().orEmpty(),
                            it.getClickText().orEmpty()
                        )
                    )
                )
            } else {
                cells.add(
                    FriendUpgradeModel(
                        FriendUpgradeData(
                            it.getTitle().orEmpty(),
                            it.getSubtitle().orEmpty(),
                            it.getClickText().orEmpty(),
                            it.getSecondsLeft().longOrDefault(),
                            it.getEndText().orEmpty()
                        )
                    )
                )

                // The previous timer is cancelled first so repeated list updates never leave two
                // countdowns running. The value is converted from seconds to milliseconds, so 90
                // becomes 90000.
                countDownTimer?.cancel()
                countDownTimer = UpgradeCountDownTimer(this, it.getSecondsLeft().longOrDefault() * 1000L)
                    .also { timer ->
                        timer.start()
                    }

            }
        }
        list.forEach {
            cells.add(FriendListCell(it))
        }
        //添加好友
        if (a.getFriendCanAdd().intOrDefault() > 0) {
            if (ConfigCenter.getInstance().addFriendCellSwitch() == 1) {
                cells.add(AddFriendModelBean().apply {
                    onAddClick = {
                        vm.acceptFriendAction(
                            NewFriendRespV2(type = "add_friend", cellType = "add_friend", userType = "add_friend"),
                            mapOf(Pair("type", "add_friend"))
                        )
                    }
                })
            }
        }
        if (cells.size > 0) {
            cells.add(0, FriendListTitleCell("我的朋友"))
        }
        listCells.clear()
        listCells.addAll(cells)
        refreshList()
    }

    override fun onParseCode(parseCodeModel: ParseCodeModel?, code: String?) {
        // Nothing happens when either argument is null. Types other than "single" and "group" are
        // ignored.
        if (parseCodeModel != null && code != null) {
            when (parseCodeModel.type) {
                "single" -> {
                    FriendRequestManager.send(
                        FriendRequestModel(
                            code,
                            parseCodeModel,
                            "other"
                        )
                    )
                }
                "group" -> {
                    GroupInviteManager.joinGroup(code)
                }
            }
        }
    }

    /**
     * Friend requests go into headerCells, so they sit between the invite header and the friend
     * list.
     */
    private fun onApplicantList(a: ApplicantListRespV2) {
        val list = a.getList() ?: mutableListOf()
        val cells = ArrayList<BaseCell<*>>()
        if (list.size > 0) {
            cells.add(FriendListTitleCell("新的朋友"))
        }

        list.forEach {
            val cell = NewFriendModel(it)
            cell.onClick = { model ->
                vm.applyFriend(model)
                vm.acceptFriendAction(model, model.getLogMap())
            }
            cells.add(cell)
        }
        headerCells.clear()
        headerCells.addAll(cells)
        refreshList()
    }

    /**
     * Recommendations are added only once both the friend list and the requests have loaded.
     * Before that, they never appear above sections that are still empty. The 50dp spacer is
     * always the last row.
     */
    private fun refreshList() {
        val cells = ArrayList<BaseCell<*>>()
        cells.addAll(buildHeaderCells())
        cells.addAll(headerCells)
        cells.addAll(listCells)
        if (vm.friendListData.value != null && vm.applicantData.value != null) {
            cells.addAll(recommendCells)
        }
        cells.add(EmptyPlaceholderModel(SizeUtils.dpToPx(50f)))
        friendsAdapter.submitItems(cells)
    }

    private fun onRecommendList(a: RecommendModelV2) {
        val hasUploaded = contacts.isUploaded()
        val cells = ArrayList<BaseCell<*>>()
        // The contact-discovery entry appears only when contacts are not uploaded and ignore is
        // not 1.
        if (!hasUploaded && a.getIgnore() != 1) {
            cells.add(
                RecommendModel(
                    NewFriendRespV2(
                        iconUrl = "https://cdn.example/s1/u/ehbehgfg/recommend_entry_avatar.png",
                        summary = "看看有谁在贴贴",
                        desc = "发现通讯录朋友",
                        cellType = "contactIndex",
                        type = "contactIndex",
                        userType = "contactIndex"
                    )
                )
            )
        }
        a.getList()?.forEach {
            val cell = RecommendModel(it)
            cell.onClick = { model ->
                vm.applyFriend(model)
                vm.acceptFriendAction(model, model.getLogMap())
            }
            cells.add(cell)
        }
        // The empty-list toast appears only for a user-triggered load whose list is present but
        // empty. A null list shows nothing.
        if (a.getUserTrigger() == true) {//用户触发
            if (a.getList()?.size == 0) {
                ToastUtil.show(a.getListEmptyTips().orEmpty(), 0)
            }
        }

        if (cells.size > 0) {
            cells.add(0, FriendListTitleCell("朋友推荐"))
        }
        recommendCells.clear()
        recommendCells.addAll(cells)
        // Until both other sections have loaded, the cells are only stored. The next refreshList
        // picks them up.
        if (vm.friendListData.value != null && vm.applicantData.value != null) {
            refreshList()
        }
    }

    private fun onUserTypeUpdated(it: UserTypeResult) {
        vm.updateUserType(it)
    }

    private fun onReportSuccess(it: Boolean?) {
        if (it == true) {
            ToastUtil.show(text = "已举报", duration = 0)
        }
    }

    private fun onUserResult(it: UserResultModel) {
        if (!it.isSuccess()) {
            return
        }
        it.getUserid()
        vm.loadFriendList()
    }

    private fun onAcceptResponse(it: AcceptFriendResponse?) {
        it?.notify?.remoteId
        vm.loadFriendList()

        vm.loadFriends("friend")
    }

    private fun onRemoveRecommendCell(result: UserTypeResult) {
        vm.updateUserType(result)
        // Broadcast so other screens listening for SchoolEvent can drop the same recommendation.
        SchoolEvent.post(
            "REMOVE_RECOMMEND_CELL",
            mutableMapOf(
                Pair("userId", result.getUserId()),
                Pair("type", result.getType()),
                Pair("theme", result.getTheme())
            )
        )
    }

    private fun onBackClick(view: View) {
        finish()
    }

    fun showFriendMenu(model: FriendModel, position: Int) {
        // The click handler matches on the label text, so these strings must stay identical to the
        // labels in the when branches below.
        val arrays = arrayOf(
            "设置备注",
            "解除朋友关系",
            "举报朋友",
            "取消"
        )
        val alertBuilder = AlertDialog.Builder(this)
        alertBuilder.setTitle("昵称：" + model.getUserinfo()?.getRealName().orEmpty())
        // "取消" has no branch and only falls through to the dismiss at the end.
        alertBuilder.setItems(arrays, DialogInterface.OnClickListener { dialog, which ->
            when (arrays[which]) {
                "解除朋友关系" -> {
                    // Deleting and reporting each need a second confirmation before the view model
                    // is called.
                    val remoteId = model.getUserid()
                    val alertDialog =
                        AlertDialog.Builder(this)
                            .setTitle("确认解除朋友")
                            .setMessage("解除朋友后将同时删除双方的对话消息")
                            .setPositiveButton(
                                "确定"
                            ) { dialog, which ->
                                vm.deleteUser(remoteId, "friend")
                                dialog.dismiss()
                            }
                            .setNegativeButton("取消") { dialog, which -> dialog.dismiss() }
                            .create()
                    alertDialog.show()
                }
                "举报朋友" -> {
                    val remoteId = model.getUserid()
                    val alertDialog =
                        AlertDialog.Builder(this)
                            .setTitle("举报")
                            .setMessage("1个工作日内审核完成，确定举报吗？")
                            .setPositiveButton(
                                "确定"
                            ) { dialog, which ->
                                vm.reportUser(remoteId)
                                dialog.dismiss()
                            }
                            .setNegativeButton("取消") { dialog, which -> dialog.dismiss() }
                            .create()
                    alertDialog.show()
                }
                "设置备注" -> {
                    // Opens the Lua EditNamePage with the friend's id and current remark, both
                    // defaulting to empty strings.
                    val remoteId = model.getUserid().orEmpty()
                    val remark = model.getUserinfo()?.getRemark().orEmpty()
                    val params =
                        mutableMapOf(
                            "pageName" to "EditNamePage",
                            "param" to mutableMapOf(
                                "source" to "lua"
                                , "extraInfo" to mutableMapOf(
                                    "showType" to "ChangeNoteName",
                                    "remoteId" to remoteId,
                                    "remark" to remark
                                )
                            )
                        )
                    val data = Gson().toJson(params)
                    LuaRouter.Builder(data, this).open()
                }
            }
            // Closes the menu after any choice. Confirmation dialogs opened above stay visible.
            dialog.dismiss()
        })
        val dialog = alertBuilder.create()
        dialog.show()
    }

    override fun createViewBinding() = FriendListBinding.inflate(layoutInflater)

    override fun isEdgeToEdge() = true

    // 升级剩余时间倒计时
    class UpgradeCountDownTimer(private val activity: FriendListActivity, millis: Long) :
        CountDownTimer(millis, 1000) {
        override fun onFinish() {
        }

        override fun onTick(p0: Long) {
        }
    }


}
