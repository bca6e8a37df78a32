/*
 * Runs a guide screen with three share items, where the user sends their code and the Continue
 * button becomes selected once enough shares are counted. Clicking an item opens a send dialog and
 * stores its index in ShareViewModel. A later SHARE_CODE_CLICK bus event stores the share payload,
 * and the next onPause counts the share and unchecks that item. Observers on the checked-items and
 * share-count LiveData redraw the list and the button, and a SEND_INVITE_SUCCESS event reloads the
 * threshold from the server. Parsed invite codes are handled once, by a Lua page or a native
 * dialog chosen by remote switches.
 */
package com.pelrotia.tietie.sharecode

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.dialog.queue.PopupManager
import app.dialog.queue.PopupType
import app.friend.FriendViewModel
import app.friend.GroupData
import app.friend.ParseCodeHelper.ParseCodeListener
import app.login.UserKt
import app.lua.config.GroupSendSwitch
import app.lua.config.SingleSendSwitch
import app.mls.bridge.BridgeEvent as SchoolEvent
import app.setting.SetUserInfoViewModel
import app.share.ShareInfo
import app.sharecode.ContinueClickListener
import app.sharecode.SendCodeCallback
import app.sharecode.ShareItem
import app.sharecode.ShareItemClickListener
import app.sharecode.ShareItemData
import app.sharecode.ShareViewModel
import app.util2.EventTracker as AnalyticsTracker
import app.list.SettingAdapter
import app.util2.openLuaTransparent

import com.bumptech.glide.Glide
import com.galravan.mdlog.MDLog
import com.mm.mediasdk.utils.UIUtils
import com.google.gson.Gson
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.pelrotia.tietie.databinding.ActivityShareCodeBinding
import com.pelrotia.tietie.friend.FriendRequestModel
import com.pelrotia.tietie.friend.ParseCodeModel
import com.pelrotia.tietie.friend.SendCodeDialog
import com.pelrotia.tietie.friend.group.GroupDialog
import com.pelrotia.tietie.setting.RegGuideResp
import com.pelrotia.tietie.util.intOrDefault
import com.pelrotia.tietie.util.openLuaPage
import com.pelrotia.tietie.util.orDefault
import com.pelrotia.tietie.util.setDebouncedClickListener
import com.pelrotia.tietie.util.showDialogSafely
import app.util2.stringOrDefault
import com.pelrotia.tietie.view.SendRequestDialog
import lib.main.core.base.BaseActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

class ShareCodeActivity : BaseActivity<ActivityShareCodeBinding>(), ParseCodeListener {
    /**
     * Lazy, so the adapter exists whenever init or the observers first reach it.
     */
    val shareAdapter by lazy { SettingAdapter() }
    lateinit var friendVm: FriendViewModel
    lateinit var shareVm: ShareViewModel
    lateinit var settingVm: SetUserInfoViewModel

    companion object {
        /**
         * Scales the container down when the space below it is too small. If getPixels returned
         * 285 and 90, then with screenHeight 2000, bottom 1800 and height 1500: bottomSpace = 200
         * - 285 = -85, offset = 90 + 85 = 175, ratio = 1325 / 1500 ≈ 0.88. It reads laid-out
         * sizes, so init calls it through post.
         */
        fun adjustLayoutScale(activity: ShareCodeActivity) {
            val binding = activity.binding
            val screenHeight = UIUtils.getScreenHeight()
            val extendSpace = screenHeight - binding.clContainer.bottom
            val bottomDp = UIUtils.getPixels(95.0f)
            val bottomSpace = extendSpace - bottomDp
            val upperOffsetDp = UIUtils.getPixels(30.0f)
            if (bottomSpace <= upperOffsetDp) {
                val offset = upperOffsetDp - bottomSpace
                val rootHeight = binding.clContainer.height
                val ratio = (rootHeight - offset) * 1.0f / rootHeight
                if (ratio > 0) {
                    // The pivot is the top centre, so shrinking keeps the top edge fixed and pulls
                    // the bottom up.
                    binding.clContainer.pivotX = binding.clContainer.width / 2f
                    binding.clContainer.pivotY = 0f
                    binding.clContainer.scaleX = ratio
                    binding.clContainer.scaleY = ratio
                }
                MDLog.d(
                    "testScale",
                    "scaleRatio:$ratio, offset:$offset, bottom:${binding.clContainer.bottom}, rootHeight:${binding.root.height}, screenHeight:$screenHeight"
                )
            }
        }

        private fun onRegGuideLoaded(activity: ShareCodeActivity, resp: RegGuideResp?) {
            // A null response or threshold keeps the threshold from the intent.
            if (resp?.skipThreshold != null) {
                if (resp.skipThreshold != activity.shareVm.skipThreshold) {
                    activity.shareVm.skipThreshold = resp.skipThreshold
                    // Sets shareCount to its own value so its observer runs again and checks the
                    // count against the new threshold.
                    activity.shareVm.shareCount.value = activity.shareVm.shareCount.value.intOrDefault()
                }
            }
        }

        private fun updateItemChecked(activity: ShareCodeActivity, checkedArray: Array<Boolean>) {
            // A size mismatch skips the update, so index i always maps to item i; list items that
            // are not ShareItem are left alone.
            if (checkedArray.size != activity.shareAdapter.items.size) return
            activity.shareAdapter.items.forEachIndexed { index, item ->
                if (item is ShareItem) item.data.checked = checkedArray[index]
            }
            activity.shareAdapter.notifyDataSetChanged()
        }


        private fun updateShareCount(activity: ShareCodeActivity, shareCount: Int) {
            // For example, with threshold 2 the button becomes selected on the second counted
            // share.
            activity.binding.tvContinue.isSelected = shareCount >= activity.shareVm.skipThreshold.intOrDefault()
        }

    }

    fun showInviteGuide(index: Int) {
        // onPause and the SHARE_CODE_CLICK handler read this index to know which item the share
        // belongs to.
        shareVm.curClickItem = index
        SendCodeDialog.show(
            "reg_invitefirend_guide$index", SendCodeCallback(this),
            fm = supportFragmentManager, context = this
        )
        val params = mapOf("index" to index.toString())
        // runCatching keeps tracking errors from breaking the click after the dialog is shown.
        runCatching {
            if (params.isNotEmpty()) {
                val json = JSONObject()
                for ((key, value) in params) {
                    json.put(key, value)
                }
                AbstractGrowingIO.getInstance().track("reg_invitefirend_guide_share_click", json)
            } else {
                AbstractGrowingIO.getInstance().track("reg_invitefirend_guide_share_click")
            }
            AnalyticsTracker.track("reg_invitefirend_guide_share_click", params)
        }
    }

    override fun createViewBinding(): ActivityShareCodeBinding {
        return ActivityShareCodeBinding.inflate(layoutInflater)
    }

    override fun initViewModel() {
        friendVm = ViewModelProvider(this).get(FriendViewModel::class.java)
        shareVm = ViewModelProvider(this).get(ShareViewModel::class.java)
        settingVm = ViewModelProvider(this).get(SetUserInfoViewModel::class.java)
    }

    override fun observeData() {
        // A new reg-guide response can change the threshold, which in turn re-checks the Continue
        // button.
        settingVm.regGuideLiveData.observe(this) {
            onRegGuideLoaded(this, it)
        }
        // The whole array is sent again after each change, so every item's checked flag is
        // redrawn.
        shareVm.checkedItems.observe(this) {
            updateItemChecked(this, it)
        }
        shareVm.shareCount.observe(this) {
            updateShareCount(this, it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MDLog.d("testAppStatus", "ShareCodeActivity , onDestroy")
        // Pairs with the register call at the end of init.
        EventBus.getDefault().unregister(this)
    }


    override fun init() {
        shareVm.titleImg = intent.getStringExtra("key_title_img").stringOrDefault()
        // A missing extra defaults to -1.
        shareVm.skipThreshold = intent.getIntExtra("key_skip_threshold", -1).intOrDefault()
        shareVm.completeContent = intent.getStringExtra("key_complete_content").orDefault("邀请已发出")
        shareVm.contents = intent.getParcelableArrayListExtra("key_contents")
        friendVm.load()
        binding.apply {
            // Posted so the container has been measured before its height and bottom are read.
            clContainer.post { adjustLayoutScale(this@ShareCodeActivity) }
            Glide.with(ivShareTitle).load(shareVm.titleImg).into(ivShareTitle)
            rvShareList.layoutManager = LinearLayoutManager(this@ShareCodeActivity, LinearLayoutManager.VERTICAL, false)
            rvShareList.adapter = shareAdapter
            // Always exactly three items that read contents at indexes 0 to 2; an item is checked
            // unless checkedItems already holds false for its index.
            shareAdapter.setItems(
                arrayListOf(
                    ShareItem(
                        ShareItemData(
                            showIndex = "No.1",
                            content = shareVm.contents?.get(0)?.content.stringOrDefault(),
                            checked = shareVm.checkedItems.value?.get(0) ?: true,
                            completeContent = shareVm.completeContent
                        )
                    ),
                    ShareItem(
                        ShareItemData(
                            "No.2", shareVm.contents?.get(1)?.content.stringOrDefault(),
                            checked = shareVm.checkedItems.value?.get(1) ?: true,
                            completeContent = shareVm.completeContent
                        )
                    ),
                    ShareItem(
                        ShareItemData(
                            "No.3", shareVm.contents?.get(2)?.content.stringOrDefault(),
                            checked = shareVm.checkedItems.value?.get(2) ?: true,
                            completeContent = shareVm.completeContent
                        )
                    )
                )
            )
            tvContinue.text = "立刻贴贴"

        }
        // Item clicks go through ShareItemClickListener and the button through
        // ContinueClickListener, both given this activity.
        shareAdapter.addEventHook(ShareItemClickListener(this, ShareItem.Holder::class.java))
        binding.tvContinue.setDebouncedClickListener(onClick = ContinueClickListener(this))
        runCatching {
            AbstractGrowingIO.getInstance().track("reg_invitefirend_guide_pageshow")
            AnalyticsTracker.track("reg_invitefirend_guide_pageshow", null)
        }
        AnalyticsTracker.report("friendGuide", emptyMap()) // 进入页面的日志上报
        // Registers last, after shareVm is set, so bus events can use it.
        EventBus.getDefault().register(this)
    }

    /**
     * True only when an item was clicked and its flag in checkedItems is still true; false when
     * nothing was clicked or the array is null.
     */
    fun isCurrentItemShared() = shareVm.curClickItem?.let { shareVm.checkedItems.value?.get(it) } ?: false


    /**
     * super is not called, so the system back press does not close this screen.
     */
    override fun onBackPressed() {
    }

    override fun onPause() {
        super.onPause()
        MDLog.d("testAppStatus", "onPause")
        val curClickItem = shareVm.curClickItem
        // A share counts only when an item was clicked, is still checked, and a SHARE_CODE_CLICK
        // payload arrived; otherwise a pause changes nothing.
        if (curClickItem == null || !isCurrentItemShared() || shareVm.shareInfo == null) return
        MDLog.d("testAppStatus", "curClickItem:$curClickItem ")
        // With count 1 and item 2 clicked, the count becomes 2 and flag 2 becomes false.
        shareVm.shareCount.value = shareVm.shareCount.value.intOrDefault().plus(1)
        shareVm.checkedItems.value?.set(curClickItem, false)
        // Changing the array in place does not notify observers, so the same array is assigned
        // again to trigger them.
        shareVm.checkedItems.value = shareVm.checkedItems.value
        // Clearing both fields keeps the same share from being counted on a later pause.
        shareVm.curClickItem = null
        shareVm.shareInfo = null
    }

    override fun shouldHandle(): Boolean {
        // Asks for a parse result only until one has been handled.
        return !shareVm.isHandled
    }

    override fun onParseResult(model: ParseCodeModel?, content: String?) {
        if (shareVm.isHandled) return
        // The flag is set before the null check, so even an empty result ends handling for this
        // screen.
        shareVm.isHandled = true
        if (model == null || content == null) return
        if (model.type == "single") {
            val requestModel = FriendRequestModel(content, model, "regGuide")
            // A switch value of 1 passes the request as JSON to a transparent Lua page; any other
            // value shows the native dialog.
            if (SingleSendSwitch.instance().send == 1) {
                val url = PopupManager.popupUrls[PopupType.SEND_REQUEST].stringOrDefault()
                val json = Gson().toJson(requestModel)
                openLuaTransparent(this, url, extraInitMapStr = json)
            } else {
                val dialog = SendRequestDialog(this, "from_reg_guide")
                dialog.setRequestModel(requestModel)
                dialog.showDialogSafely(supportFragmentManager, SendRequestDialog::class.java.simpleName)
            }
        } else if (model.type == "group") {
            if (GroupSendSwitch.instance().send == 1) {
                val pageArgs = mapOf("from" to "reg_invitefirend_guide", "data" to model)
                openLuaPage(this, PopupManager.popupUrls[PopupType.GROUP_INVITE].stringOrDefault(), extraInitMapStr = Gson().toJson(pageArgs))
            } else {
                val users = model.userList?.let {
                    // Removes the current user from the member list; a null list stays null.
                    it.filter { user -> user.remoteId != UserKt.getUserId() }.toMutableList()
                }
                val dialog = GroupDialog.newInstance(
                    this, GroupData(
                        model.groupId, model.inviterInfo, users
                    ), true, true
                )
                dialog.showDialogSafely(supportFragmentManager, GroupDialog::class.java.simpleName)
            }
        }
    }

    /**
     * Receives bridge events on the default EventBus, which this activity joins in init and leaves
     * in onDestroy.
     */
    @Subscribe
    fun onMLNEvent(event: SchoolEvent) {
        try {
            if (event.name == "SEND_INVITE_SUCCESS") {
                // The reloaded guide arrives through regGuideLiveData and can change the
                // threshold.
                settingVm.fetchRegGuide()
            } else if (event.name == "SHARE_CODE_CLICK") {
                // Stores a payload only while the clicked item is still checked; the isInitialized
                // guard keeps early events from touching shareVm.
                if (!::shareVm.isInitialized || !isCurrentItemShared()) return
                // A non-null ShareInfo here lets the next onPause count the share; a bad payload
                // raises an error that the catch below swallows.
                shareVm.shareInfo = Gson().fromJson((event.eventMsg?.get("share_model") as? String).stringOrDefault(), ShareInfo::class.java)
            }
        } catch (e: Exception) {

        }
    }
}
