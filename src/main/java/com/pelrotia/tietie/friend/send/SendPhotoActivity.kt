/*
 * Lets the user pick which friends receive a feed and sends it to them. onCreate inflates the
 * layout, attaches observers to RecommendViewModel, reads the feed id and any preselection from
 * the intent, and asks the view model to load that feed's friend list. Each list update marks
 * items as selected and shows them in one of two components: a mixed layout for fewer than six
 * friends, or a three-column grid otherwise. That component is kept in friendAdapter, and the send
 * button's highlight and the ID collection on send both read it. Every method first offers the
 * call to PatchProxy and returns early when it reports the call as supported.
 */
package com.pelrotia.tietie.friend.send

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.growingio.android.sdk.autoburry.VdsAgent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.pelrotia.tietie.common.CommonViewModel
import com.pelrotia.tietie.databinding.ActivitySendPhotoBinding
import com.pelrotia.tietie.friend.FriendListState
import com.client.app.friend.RecommendViewModel
import client.project.app.model.select.FriendSelectAdapter
import com.pelrotia.tietie.friend.SendCodeDialog
import android.graphics.Color
import app.common.StringUtils
import app.util2.StatusBarUtils
import app.util2.setThrottledClickListener

class SendPhotoActivity : AppCompatActivity() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private lateinit var viewBinding: ActivitySendPhotoBinding
    private lateinit var vm: RecommendViewModel

    private var feedId: String = ""
    private var friendAdapter: FriendSelectAdapter? = null

    /**
     * Rewritten by collectSelectedUserIds on every send, so the initial true is never what gets
     * sent.
     */
    private var isAllSelected = true // 是否全选

    /**
     * Stays true unless a feed id is present and the intent sets is_select_all to false; while
     * true, every loaded friend is marked selected.
     */
    private var selectAll = true // 默认全选
    /**
     * Only read when feedId is not empty. The select_all flag and this list are set under the same
     * check.
     */
    private var selectedFriendIds: List<String> = emptyList() // 进入页面默认选中的好友ID列表

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 4680, arrayOf(
                Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        viewBinding = ActivitySendPhotoBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#101823"))
        StatusBarUtils.setStatusBarStyle(this, true, false)

        vm = ViewModelProvider(this).get(RecommendViewModel::class.java)
        ViewModelProvider(this).get(CommonViewModel::class.java)

        // Observers are attached before initData starts the load, so the load's results reach
        // onFriendListChanged and onSendFinished.
        initViewModel()
        initData()
        initView()
    }

    private fun initViewModel() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4687, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        vm.let {
            it.sendFinished.observe(this) { result ->
                onSendFinished(result)
            }
            it.friendList.observe(this) { state ->
                onFriendListChanged(state)
            }
        }
    }

    private fun initData() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4681, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // A missing extra becomes an empty string, which skips the preselection below; the load on
        // the last line still runs with that empty id.
        feedId = intent.getStringExtra("key_feed_id").orEmpty()
        if (StringUtils.isNotEmpty(feedId)) {
            val isSelectAll = intent.getBooleanExtra("is_select_all", true)
            selectAll = isSelectAll
            if (isSelectAll.not()) {
                // Comma-separated IDs, e.g. "a,b" gives [a, b]; onFriendListChanged matches them
                // against each friend's userId.
                selectedFriendIds = intent.getStringExtra("select_friend_ids").orEmpty().let { ids ->
                    val result = PatchProxy.proxy(arrayOf(ids), this, changeQuickRedirect, false, 4683,
                        arrayOf(String::class.java), List::class.java)
                    if (result.isSupported) (result.result as List<String>) else ids.split(",")
                }
            }
        }
        vm.let { it.loadFeedFriendsList(feedId) }
    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4682, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        viewBinding.let {
            it.ivBack.setOnClickListener { v -> onBackClick(v) }
            it.tvSend.setThrottledClickListener(400L) {
                // Arguments are evaluated left to right, so collectSelectedUserIds updates
                // isAllSelected before it is read as the third argument.
                vm.sendFeedsToFriends(feedId, joinUserIds(collectSelectedUserIds()), isAllSelected)
            }
            it.btnGoto.setOnClickListener { v -> onSendCodeClick(v) }
        }
    }

    // 点击返回
    fun onBackClick(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 4688, arrayOf(
                View::class.java), Void.TYPE).isSupported) {
            return
        }
        VdsAgent.lambdaOnClick(view)
        finish()
    }

    // 点击前往，弹出 SendCodeDialog
    fun onSendCodeClick(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 4689, arrayOf(
                View::class.java), Void.TYPE).isSupported) {
            return
        }
        VdsAgent.lambdaOnClick(view)
        SendCodeDialog.show("feed_can_seen", fm = supportFragmentManager, context = this)
    }

    // 发送完成
    fun onSendFinished(isSuccess: Boolean) {
        if (PatchProxy.proxy(arrayOf(isSuccess), this, changeQuickRedirect, false, 4690, arrayOf(
                Boolean::class.javaObjectType), Void.TYPE).isSupported) {
            return
        }
        // On failure the page stays open, so the user can try sending again.
        if (isSuccess)
            finish()
    }

    // 更新好友列表
    fun onFriendListChanged(state: FriendListState?) {
        if (PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 4691, arrayOf(
                FriendListState::class.java), Void.TYPE).isSupported) {
            return
        }
        // A non-null state whose items are null falls through to the else branch: the empty view
        // is hidden and only the button state is refreshed.
        if (state == null || state.items?.isEmpty() == true) {
            viewBinding.llEmpty.visibility = View.VISIBLE
        } else {
            viewBinding.llEmpty.visibility = View.GONE
            state.items?.let { items ->
                if (StringUtils.isNotEmpty(feedId)) {
                    // Preselection applies only when there is a feed id; otherwise items keep the
                    // selectState they arrived with.
                    items.forEach { item ->
                        val isSelected = selectAll || selectedFriendIds.contains(item.user?.userId.orEmpty())
                        item.selectState = if (isSelected) {
                            1
                        } else {
                            0
                        }
                    }
                }
                // For example, five friends go to mixedLayout and six or more go to the grid; both
                // are held as the same FriendSelectAdapter type in friendAdapter.
                if (items.size < 6) {
                    viewBinding.mixedLayout.selectChangeListener = {
                        updateSendButtonState()
                    }
                    friendAdapter = viewBinding.mixedLayout
                    viewBinding.mixedLayout.visibility = View.VISIBLE
                    viewBinding.clFriendList.visibility = View.GONE
                } else {
                    viewBinding.mixedLayout.visibility = View.GONE
                    viewBinding.clFriendList.visibility = View.VISIBLE
                    // A new grid adapter is built on every update and replaces the previous one in
                    // friendAdapter and on the RecyclerView.
                    FriendGridAdapter().apply {
                        selectChangeListener = {
                            updateSendButtonState()
                        }
                    }.let { adapter ->
                        viewBinding.rvFriend.adapter = adapter
                        viewBinding.rvFriend.layoutManager = GridLayoutManager(this@SendPhotoActivity, 3)
                        friendAdapter = adapter
                    }
                }
                friendAdapter?.setData(items)
            }
            // Refreshed after setData so the button matches the states just applied, since setting
            // them does not go through the select listener.
            updateSendButtonState()
        }
    }

    // 有选中的好友时点亮发送按钮
    private fun updateSendButtonState() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4686, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // This is null before any list has arrived, which leaves the button unselected.
        val selectedCount = friendAdapter?.getSelectData()?.isNotEmpty()
        viewBinding.tvSend.isSelected = selectedCount == true
    }

    // 记录选中的用户ID，并记录是否全部选中
    private fun collectSelectedUserIds(): List<String> {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4685, arrayOf(), List::class.java)
        if (result.isSupported) {
            return (result.result as List<String>)
        }
        val userIds = ArrayList<String>()
        // A friend with no user or no userId contributes an empty string, so the count still
        // matches the number of selected items.
        friendAdapter?.getSelectData()?.forEach { item ->
            userIds.add(item.user?.userId.orEmpty())
        }
        // True only when the counts match, e.g. 8 loaded and 8 selected; with no adapter it is
        // false.
        isAllSelected = friendAdapter?.getData()?.let {
            it.size == userIds.size
        } ?: false
        return userIds
    }

    // 用户ID用逗号,拼接成字符串
    private fun joinUserIds(userIds: List<String>): String {
        val result = PatchProxy.proxy(arrayOf(userIds), this, changeQuickRedirect, false, 4684,
            arrayOf(List::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        val sb = StringBuilder()
        userIds.forEach { id ->
            sb.append(id)
            sb.append(",")
        }
        // Drops the trailing comma: [a, b] builds "a,b," and returns "a,b"; an empty list returns
        // an empty string.
        if (sb.isNotEmpty()) {
            sb.deleteCharAt(sb.toString().length - 1)
        }
        return sb.toString()
    }

}
