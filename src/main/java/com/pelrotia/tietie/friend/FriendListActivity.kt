/*
 * Builds the friends screen as one vertical list that stitches together an invite header, pending
 * friend requests, the user's friends with an optional upgrade banner, and recommendations. Each
 * FriendViewModel LiveData is routed by observeData to a handler that rebuilds only its own
 * section list. refreshList then concatenates the sections in a fixed order and replaces the
 * adapter items, so every section change goes through it. init wires the adapter, starts the loads
 * and chooses how to request recommendations from the contact permission and cache. EventBus
 * events from other pages trigger reloads or in-place remark edits until onDestroy unregisters.
 */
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
import com.pelrotia.tietie.util.dpToPx
import com.pelrotia.tietie.util.intOrDefault
import com.pelrotia.tietie.guide.ActiveSuccessData
import com.pelrotia.tietie.guide.ActiveSuccessDialog
import com.pelrotia.tietie.util.openLuaPage
import app.common.StringUtils
import app.config.FriendUrls
import app.friend.ContactHelper
import app.friend.FriendViewModel
import app.friend.ParseCodeHelper
import app.friend.group.GroupShowDataModel
import app.common2.AppUtilsKt
import app.route.GotoRequest
import app.list.BaseModel as BaseCell
import app.list.ChatAdapter2 as CommentAdapter
import app.login.UserKt
import app.mls.bridge.BridgeEvent as SchoolEvent
import app.storage.kv.getIntIfAvailable
import app.util2.EventTracker
import common.toast.ToastUtil
import lib.main.core.base.BaseActivity
import lib.main.core.databinding.FriendListBinding
import lib.main.core.event.ShowSendCodeEvent
import lib.main.core.friend.AddFriendBinder
import lib.main.core.friend.FriendContactBinder
import lib.main.core.friend.FriendUpgradeBinder
import lib.main.core.friend.FriendUpgradeDoneBinder
import lib.main.core.friend.InviteCallback
import lib.main.core.friend.NewFriendBinder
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
import app.share.ShareInfo
import app.item.EmptyPlaceholderModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class FriendListActivity : BaseActivity<FriendListBinding>(), ParseCodeHelper.ParseCodeListener {

    companion object {
        /**
         * Opens the friend list either as a Lua page or as this native activity, depending on an
         * integer config switch that defaults to 0. Both paths carry source and action under the
         * same keys, key_source and key_action, so the destination reads them the same way.
         */
        fun start(context: Context, source: String, action: String = "") {
            if (getIntIfAvailable("friend_list_lua_switch", 0) == 1) {
                val luaPageName = FriendUrls.friendListUrl
                val navParam = mutableMapOf(
                    Pair("key_source", source),
                    Pair("key_action", action)
                )
                // The Lua page receives the two keys as a JSON object, for example
                // {"key_source":"home","key_action":""}.
                openLuaPage(context, luaPageName, extraInitMapStr = Gson().toJson(navParam))
            } else {
                val intent = Intent(context, FriendListActivity::class.java)
                    .putExtra("key_source", source)
                    .putExtra("key_action", action)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Assigned in initViewModel; every handler below dereferences it.
     */
    private lateinit var vm: FriendViewModel
    /**
     * Only one countdown may run; onFriendListChanged cancels the previous one before starting
     * another, and onDestroy stops it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Created at construction with the activity as context; its background job is cancelled in
     * onDestroy.
     */
    private var contacts = ContactHelper(this)
    private val friendsAdapter = CommentAdapter()

    /**
     * Holds the new-friend request section built by onApplicantList, not the invite header, which
     * buildHeaderCells recreates on every refresh.
     */
    private val headerCells = ArrayList<BaseCell<*>>()
    /**
     * Friend section from onFriendListChanged: optional upgrade banner, friend rows and optional
     * add-friend row under a title.
     */
    private val listCells = ArrayList<BaseCell<*>>()
    /**
     * Recommendation section from onRecommendList, kept even while refreshList withholds it.
     */
    private val recommendCells = ArrayList<BaseCell<*>>()

    override fun init() {
        binding.rvList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvList.adapter = friendsAdapter
        // buildHeaderCells reads vm.friendListLiveData, so the lateinit vm must already be assigned
        // when init runs. Showing the header first lets the invite row appear before any data
        // loads.
        friendsAdapter.setItems(buildHeaderCells())

        // Each hook is bound to one ViewHolder class, so clicks in that row type reach the
        // matching binder with this activity.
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
        if (contacts.hasContactPermission()) {
            if (contacts.hasCachedContacts()) {
                vm.requestRecommend(false, contacts.hasContactPermission(), "friend")
                contacts.upload({ }, false)
            } else {
                contacts.upload({
                    vm.requestRecommend(true, true, "friend")
                }, false)
            }
        } else {
            vm.requestRecommend(false, contacts.hasContactPermission(), "friend")
        }
        vm.loadAll()

        // With no animator, the whole-list replacements in refreshList and the per-second
        // countdown updates redraw rows without the default change animation.
        binding.rvList.itemAnimator = null
        val source = intent.getStringExtra("key_source").orEmpty()
        if (StringUtils.isNotEmpty(source)) {
            val params = mapOf(Pair("source", source))
            // Tracking errors are swallowed so that a failing analytics call cannot abort init
            // before the action dialog and EventBus registration.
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
                EventTracker.instance.track("friend_profile", params, false)
            }
        }
        val action = intent.getStringExtra("key_action").orEmpty()
        if (StringUtils.isNotEmpty(action)) {
            // Only this exact action string opens the send-code dialog; any other non-empty action
            // is ignored.
            if ("action_from_upgrade_show_code_dialog" == action) {
                SendCodeDialog.show("friend_update", fm = supportFragmentManager, context = this)
            }
        }
        // Registered last and paired with the unregister in onDestroy; both subscriber methods
        // below depend on it.
        EventBus.getDefault().register(this)
    }

    override fun initViewModel() {
        vm = ViewModelProvider(this).get(FriendViewModel::class.java)
    }

    override fun observeData() {
        // Patches the countdown row in place rather than rebuilding the list; when no
        // FriendUpgradeModel is present, for example after the upgrade is done, the value is
        // dropped.
        vm.secondsLeftData.observe(this) { secondLeft ->
            val model = friendsAdapter.getItems().find { it is FriendUpgradeModel } as? FriendUpgradeModel
            model?.let {
                model.data.secondsLeft = secondLeft
                friendsAdapter.notifyModelChanged(model)
            }
        }
        vm.activeListData.observe(this) {
            onActiveList(it)
        }
        vm.friendListLiveData.observe(this) {
            onFriendListChanged(it)
        }
        vm.applicantData.observe(this) {
            onApplicantList(it)
        }
        vm.recommendLiveData.observe(this) {
            onRecommendList(it)
        }
        vm.userTypeRefuseLiveData.observe(this) {
            onUserTypeUpdated(it)
        }
        vm.reportResultData.observe(this) {
            onReportSuccess(it)
        }
        vm.userResultData.observe(this) {
            onUserResult(it)
        }
        vm.acceptFriendLiveData.observe(this) {
            // A value of another type becomes null here, and the handler still reloads.
            onAcceptResponse(it as? AcceptFriendResponse)
        }
        vm.userTypeLiveData.observe(this) {
            onRemoveRecommendCell(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the view model load job, the contact upload and the timer so none of them calls
        // back into a destroyed activity.
        vm.loadJob?.cancel()
        contacts.cancelJob()
        countDownTimer?.cancel()
        countDownTimer = null
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because it shows a dialog through the fragment manager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShowSendCodeEvent) {
        SendCodeDialog.show(fm = supportFragmentManager, context = this)
    }

    /**
     * 删除好友、刷新列表、备注更新
     */
    @Subscribe
    fun onMLNEvent(event: SchoolEvent) {
        // Event names not listed here fall through with no effect.
        when (event.name) {
            "PROFILE_DELETE_FRIEND" -> {
                vm.loadFriends("friend")
            }
            "REFRESH_FRIEND_LIST" -> {
                loadFriendList()
            }
            "USER_INFORMATION_UPDATE_REMARK" -> {
                // A missing or non-string id becomes "", which matches no row whose userid is
                // null.
                val remoteId = event.eventMsg?.get("remoteId") as? String ?: ""
                val remark = event.eventMsg?.get("remark") as? String ?: ""
                // Matches are gathered first and updated afterwards, so the adapter list is not
                // being iterated while rows are notified.
                val cells = ArrayList<BaseCell<*>>()
                friendsAdapter.getItems().forEach {
                    val friendListCell = it as? FriendListCell
                    val userId = friendListCell?.friend?.userid
                    if (userId == remoteId) {
                        cells.add(it)
                    }
                }
                cells.forEach {
                    val friendListCell = it as? FriendListCell
                    friendListCell?.friend?.userinfo?.updataRemark(remark)
                    friendsAdapter.notifyModelChanged(it)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        EventTracker.instance.track("friend_page", emptyMap<String, String>(), false)
    }

    /**
     * Always returns fresh cells: a 15dp spacer, a title whose text depends on whether the stored
     * friend count is above zero, and the invite row with the share targets.
     */
    private fun buildHeaderCells(): List<BaseCell<*>> {
        val cells = ArrayList<BaseCell<*>>()
        cells.add(EmptyPlaceholderModel(dpToPx(this, 15f)))
        //标题
        val title = if (UserKt.getFriendCount(0) > 0) {
            "邀请朋友来贴贴"
        } else {
            "邀请第一个朋友来贴贴"
        }
        cells.add(FriendListTitleCell(title))
        //邀请
        val count = if (vm.friendListLiveData.value?.list == null) {
            UserKt.getFriendCount(0)
        } else {
            vm.friendListLiveData.value?.list?.size.intOrDefault()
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
        // The invite row gets a callback bound to this activity so share-target taps are handled
        // here.
        val model = InviteCallback(this)
        cells.add(InviteFriendsModel(count, list, model))
        return cells
    }

    /**
     * Reloads both the friend list LiveData source and the friends request used by the other
     * handlers.
     */
    private fun loadFriendList() {
        vm.loadFriendList()
        vm.loadFriends("friend")
    }

    /**
     * A null response shows nothing; otherwise the success dialog shows and the upgrade data and
     * add-count are copied into the current friend list, with friendsCnt defaulting to -1.
     */
    private fun onActiveList(resp: ActiveListResp?) {
        resp?.let {
            ActiveSuccessDialog.show(ActiveSuccessData(it.title.orEmpty(), it.text.orEmpty(), it.canUpgrade.intOrDefault(),
                it.canInvite.intOrDefault(), it.friends.orEmpty(), it.friendsCnt ?: -1), true, Gson().toJson(resp), supportFragmentManager, this)
            vm.friendListLiveData.value?.friendsUpgrade = resp.friendsUpgrade
            // For example, canInvite 2 and canUpgrade 1 give friendCanAdd 3, which enables the
            // add-friend row in onFriendListChanged.
            vm.friendListLiveData.value?.friendCanAdd =
                resp.canInvite.intOrDefault() + resp.canUpgrade.intOrDefault()
            // Setting the same object back re-dispatches it to observers, so onFriendListChanged
            // rebuilds with the fields changed above.
            vm.friendListLiveData.value?.let { current -> vm.friendListLiveData.value = current }
        }
    }


    /**
     * The upgrade banner comes first: status 1 gives the finished banner, any other or missing
     * status gives the countdown banner and restarts the timer.
     */
    private fun onFriendListChanged(friendList: FriendListModel) {
        val list = friendList.list ?: mutableListOf()
        val cells = ArrayList<BaseCell<*>>()
        friendList.friendsUpgrade?.let {
            //是否已升级
            if (it.status.intOrDefault() == 1) {
                cells.add(
                    FriendUpgradeDoneModel(
                        FriendUpgradeDoneData(
                            it.title.orEmpty(),
                            it.subtitle.orEmpty(),
                            it.clickText.orEmpty()
                        )
                    )
                )
            } else {
                cells.add(
                    FriendUpgradeModel(
                        FriendUpgradeData(
                            it.title.orEmpty(),
                            it.subtitle.orEmpty(),
                            it.clickText.orEmpty(),
                            it.secondsLeft ?: 0L,
                            it.endText.orEmpty()
                        )
                    )
                )

                countDownTimer?.cancel()
                // secondsLeft is in seconds and the timer takes milliseconds, so 90 becomes 90000
                // ms; a missing value starts a timer of 0 ms.
                countDownTimer = UpgradeCountDownTimer(this, (it.secondsLeft ?: 0L) * 1000L)
                    .also { timer ->
                        timer.start()
                    }

            }
        }
        list.forEach {
            cells.add(FriendListCell(it))
        }
        //添加好友
        if (friendList.friendCanAdd > 0) {
            // The add-friend row needs a positive friendCanAdd and this config switch set to 1;
            // its tap sends an add_friend action through the view model.
            if (getIntIfAvailable("config_v2_sp_29_add_friend_cell_switch", 0) == 1) {
                cells.add(AddFriendModelBean().apply {
                    onAddClick = {
                        vm.acceptFriendAction(
                            NewFriendRespV2(type = "add_friend", theme = "add_friend"),
                            mapOf(Pair("type", "add_friend"))
                        )
                    }
                })
            }
        }
        // The title is added only when the section has rows, so an empty friend list with no
        // banner and no add row leaves listCells empty.
        if (cells.size > 0) {
            cells.add(0, FriendListTitleCell("我的朋友"))
        }
        listCells.clear()
        listCells.addAll(cells)
        refreshList()
    }

    override fun shouldHandle() = UserKt.hasSession()

    /**
     * Ignores a result when the model or code is null; "single" codes send a friend request push
     * with source "other", "group" codes send a group dialog push, and any other type is dropped.
     */
    override fun onParseResult(parseCodeModel: ParseCodeModel?, code: String?) {
        if (parseCodeModel != null && code != null) {
            when (parseCodeModel.type) {
                "single" -> {
                    AppUtilsKt.sendFriendRequestPush(
                        FriendRequestModel(
                            code,
                            parseCodeModel,
                            "other"
                        )
                    )
                }
                "group" -> {
                    AppUtilsKt.sendDialogPush(GroupShowDataModel(code, parseCodeModel))
                }
            }
        }
    }

    private fun onApplicantList(applicants: ApplicantListRespV2) {
        val list = applicants.list ?: mutableListOf()
        val cells = ArrayList<BaseCell<*>>()
        // The title appears only when at least one request exists; tapping a request both applies
        // and reports the accept action.
        if (list.size > 0) {
            cells.add(FriendListTitleCell("新的朋友"))
        }

        list.forEach {
            val cell = NewFriendModel(it)
            cell.onClick = { model ->
                vm.applyFriend(model)
                vm.acceptFriendAction(model, model.logMap)
            }
            cells.add(cell)
        }
        headerCells.clear()
        headerCells.addAll(cells)
        refreshList()
    }

    /**
     * The section order is fixed: invite header, new requests, friends, recommendations, then a
     * 50dp bottom spacer.
     */
    private fun refreshList() {
        val cells = ArrayList<BaseCell<*>>()
        cells.addAll(buildHeaderCells())
        cells.addAll(headerCells)
        cells.addAll(listCells)
        // Recommendations wait until both friend list and applicants have loaded, so they do not
        // show above sections that are still empty. If they arrive first, they are stored and
        // shown by the refresh that follows the later of the two.
        if (vm.friendListLiveData.value != null && vm.applicantData.value != null) {
            cells.addAll(recommendCells)
        }
        cells.add(EmptyPlaceholderModel(dpToPx(this, 50f)))
        friendsAdapter.setItems(cells)
    }

    private fun onRecommendList(recommend: RecommendModelV2) {
        val hasUploaded = contacts.hasContactPermission()
        val cells = ArrayList<BaseCell<*>>()
        // The contact-entry row appears when contacts lack permission and ignore is not 1, which
        // includes a null ignore.
        if (!hasUploaded && recommend.ignore != 1) {
            cells.add(
                RecommendModel(
                    NewFriendRespV2(
                        icon = "https://cdn.example/s1/u/ehbehgfg/recommend_entry_avatar.png",
                        text = "看看有谁在贴贴",
                        title = "发现通讯录朋友",
                        theme = "contactIndex",
                        type = "contactIndex"
                    )
                )
            )
        }
        recommend.list?.forEach {
            val cell = RecommendModel(it)
            cell.onClick = { model ->
                vm.applyFriend(model)
                vm.acceptFriendAction(model, model.logMap)
            }
            cells.add(cell)
        }
        if (recommend.userTrigger == true) {//用户触发
            // The toast needs an empty, non-null list; a null list has no size, so no toast shows.
            if (recommend.list?.size == 0) {
                ToastUtil.show(recommend.listEmptyTips.orEmpty(), 0)
            }
        }

        if (cells.size > 0) {
            cells.add(0, FriendListTitleCell("朋友推荐"))
        }
        recommendCells.clear()
        recommendCells.addAll(cells)
        // Same gate as in refreshList; before both loads finish the cells are only stored.
        if (vm.friendListLiveData.value != null && vm.applicantData.value != null) {
            refreshList()
        }
    }

    private fun onUserTypeUpdated(it: UserTypeResult) {
        vm.updateUserType(it)
    }

    private fun onReportSuccess(it: Boolean?) {
        if (it == true) {
            ToastUtil.show("已举报", 0)
        }
    }

    private fun onUserResult(it: UserResultModel) {
        // Failed results leave the list unchanged; successes reload the friend list.
        if (!it.isSuccess) {
            return
        }
        it.userid
        vm.loadFriendList()
    }

    private fun onAcceptResponse(it: AcceptFriendResponse?) {
        it?.notify?.remoteId
        // Accepting can change both friends and pending requests, so both loads run.
        vm.loadFriendList()

        vm.loadFriends("friend")
    }

    /**
     * Besides updating the view model, the removal is broadcast through the bridge event sender so
     * other listeners can drop the same recommendation by userId, type and theme.
     */
    private fun onRemoveRecommendCell(result: UserTypeResult) {
        vm.updateUserType(result)
        SchoolEvent.sender.send(
            "REMOVE_RECOMMEND_CELL",
            mutableMapOf(
                Pair("userId", result.userId),
                Pair("type", result.type),
                Pair("theme", result.theme)
            )
        )
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Opens a menu of remark, unfriend, report and cancel for one friend; the title shows the real
     * name, or nothing when it is missing.
     */
    fun showFriendMenu(model: FriendModel, position: Int) {
        val arrays = arrayOf(
            "设置备注",
            "解除朋友关系",
            "举报朋友",
            "取消"
        )
        val alertBuilder = AlertDialog.Builder(this)
        alertBuilder.setTitle("昵称：" + model.userinfo?.realName.orEmpty())
        // The branch is chosen by the label text at the tapped index, so renaming a label in
        // arrays without changing its case here disables that action; cancel matches no case.
        alertBuilder.setItems(arrays, DialogInterface.OnClickListener { dialog, which ->
            when (arrays[which]) {
                "解除朋友关系" -> {
                    val remoteId = model.userid
                    val alertDialog =
                        AlertDialog.Builder(this)
                            .setTitle("确认解除朋友")
                            .setMessage("解除朋友后将同时删除双方的对话消息")
                            .setPositiveButton(
                                "确定"
                            ) { dialog, which ->
                                vm.deleteUser(remoteId, "friend")
                                // Deletion or reporting goes through the view model only after
                                // this second confirmation.
                                dialog.dismiss()
                            }
                            .setNegativeButton("取消") { dialog, which -> dialog.dismiss() }
                            .create()
                    alertDialog.show()
                }
                "举报朋友" -> {
                    val remoteId = model.userid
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
                    val remoteId = model.userid.orEmpty()
                    val remark = model.userinfo?.remark.orEmpty()
                    // Routes to EditNamePage with the friend's id and current remark, both
                    // defaulting to "", serialized as nested JSON for the goto executor.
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
                    GotoRequest.GotoExecutor(data, this).execute()
                }
            }
            // Closes the menu after every choice, while the confirm dialogs opened above stay open
            // as separate dialogs.
            dialog.dismiss()
        })
        val dialog = alertBuilder.create()
        dialog.show()
    }

    /**
     * Supplies the inflated FriendListBinding that init reads through binding.
     */
    override fun createViewBinding() = FriendListBinding.inflate(layoutInflater)

    override fun isEdgeToEdge() = true

    // 升级剩余时间倒计时
    class UpgradeCountDownTimer(private val activity: FriendListActivity, millis: Long) :
        CountDownTimer(millis, 1000) {
        override fun onFinish() {
        }

        override fun onTick(millisUntilFinished: Long) {
        }
    }


}
