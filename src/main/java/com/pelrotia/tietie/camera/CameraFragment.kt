/*
 * Hosts the home camera tab by adding a SingleCameraFragment child built from a CameraOption. It
 * keeps this panel's top bar, bottom toggle, send-to-friend row, activity-prop entry and SVGA
 * background in step with several shared view models. The activity-scoped VisibleOptions holds the
 * chosen visibility: publishMedia reads it to publish, then resets it through updatePublishState.
 * Once cameraViewModel is assigned, onResume calls observeCameraState, and the cameraSize state
 * then drives onCameraStateChanged and most visibility and dialog choices. EventBus subscriptions,
 * registered in initView and released in onDestroy, rewrite the visibility option or trigger the
 * school guide.
 */
package com.pelrotia.tietie.camera

import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import app.album.AlbumViewModel
import app.ui.binding.SvgaPanelBinding
import app.camera.action.CameraCloseAction
import app.camera.action.CameraGrantListener
import app.camera.action.CameraInvokeAction
import app.camera.action.CameraViewModel
import app.camera.action.CameraViewModel2
import app.camera.action.CameraViewModelBinder
import app.camera.action.ChooseTypeClickListener
import app.camera.action.DoodleDefaults
import app.camera.action.HideRemindClickListener
import app.camera.action.InputTextShownCheck
import app.camera.action.MainFragmentBackAction
import app.camera.action.MainFragmentUpdateAction
import app.camera.PageSource
import app.camera.action.SvgaAnimCallback
import app.camera.action.ToggleClickListener
import app.camera.addChildFragment
import app.camera.prop.PropViewModel2
import app.camera.prop.special.SpecialPropViewModel
import app.common.recordPopupShow
import app.config.SchoolPublishGuideUrls
import app.dialog.queue.DialogDispatcher
import app.feed.event.FollowEvent
import app.feed.event.ProfileEvent
import app.feed.event.TopicEvent
import app.friend.FriendViewModel
import app.guide.GuideGap
import app.home.logging.LogEvent
import app.home.logging.MainLogger
import app.home.pager.HomeViewModel
import app.main.unread.UnreadViewModel
import app.lifecycle.AppBackFrontObserver
import app.live.LiveHelper
import app.mls.bridge.BridgeEvent
import app.login.UserKt.getFriendCount
import app.login.UserKt.getSchoolId
import app.util2.EventTracker
import app.util2.Prefs
import app.util2.applyStatusBarTopMargin
import app.util2.openLuaPresentLogged
import app.util2.setThrottledClickListener
import app.util2.showDialogSafely
import app.util2.stringOrDefault
import app.util2.unboxIntOrDefault
import app.visibility.AllFriendsOption
import app.visibility.PartialFriendsOption
import app.visibility.SchoolOption
import app.visibility.SchoolStatus
import app.visibility.VisibleOptions

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R
import com.pelrotia.tietie.upload.PublishResult
import com.pelrotia.tietie.camera.view.EditTextFragment
import com.pelrotia.tietie.camera.view.InputTextFragment
import com.pelrotia.tietie.guide.CompleteSchoolDialog
import com.pelrotia.tietie.guide.SchoolGuideDialog
import com.pelrotia.tietie.main.BaseTabFragment
import com.pelrotia.tietie.main.MainFragment
import com.pelrotia.tietie.main.FriendInteract
import com.pelrotia.tietie.main.unread.FriendPublish

import app.storage.kv.DataStoreStorageKt as KvFacade
import app.storage.kv.KvFacade.putGlobal
import app.route.GotoRequest
import com.pelrotia.tietie.view.CircleImageView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class CameraFragment : BaseTabFragment<SvgaPanelBinding>() {

    /**
     * Never created in this file, only cleared in onDestroyView, so it must be assigned again for
     * each new view before observeCameraState can attach anything.
     */
    @JvmField var cameraViewModel: CameraViewModel? = null
    /**
     * Set once logPageExposure passes its gate; onEnterDataChanged checks it so later enter
     * updates do not log exposure again, while onResume logs on every resume.
     */
    var hasExposed = false
    /**
     * Obtained from the activity's ViewModelProvider, so the chosen visibility option is shared
     * with other fragments of the same activity; options carries the current SchoolStatus.
     */
    @JvmField var publishViewModel: VisibleOptions? = null

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): SvgaPanelBinding {
        return SvgaPanelBinding.inflate(inflater, parent, false)
    }

    /**
     * Assigned only when hostActivity is non-null, which is why onRefreshHomeIndex checks
     * isInitialized before touching it.
     */
    lateinit var viewModel: CameraViewModel2
    var friendViewModel: UnreadViewModel? = null
    /**
     * Not assigned in this file; its wrapperStateLive isShow flag hides both the bottom layout and
     * the activity-prop entry.
     */
    @JvmField var propViewModel: PropViewModel2? = null
    @JvmField var homeSharedViewModel: HomeViewModel? = null
    /**
     * A stateEvent count of at least 1, combined with the child's special-prop state, hides the
     * bottom layout and the activity-prop entry.
     */
    var unreadViewModel: SpecialPropViewModel? = null

    @JvmField var singleCameraFragment: SingleCameraFragment? = null

    var avatarView: ImageView? = null

    var isObserving = false

    /**
     * AlbumViewModel and FriendViewModel are requested without keeping the result;
     * ViewModelProvider creates them in the activity scope if absent, so other users of that scope
     * find existing instances.
     */
    override fun initViewModel() {
        val activity = hostActivity
        if (activity != null) {
            viewModel = ViewModelProvider(this).get(CameraViewModel2::class.java)
            ViewModelProvider(activity).get(AlbumViewModel::class.java)
            // HomeViewModel is scoped to the MainFragment ancestor, so it stays null outside
            // MainFragment and every later use goes through a safe call.
            val mainFragment = findParentFragment(MainFragment::class.java)
            if (mainFragment != null) {
                homeSharedViewModel = getViewModel(mainFragment, HomeViewModel::class.java)
            }
            ViewModelProvider(activity).get(FriendViewModel::class.java)
            publishViewModel = ViewModelProvider(activity).get(VisibleOptions::class.java)
        }
        friendViewModel = getParentViewModel(UnreadViewModel::class.java)
        unreadViewModel = getParentViewModel(SpecialPropViewModel::class.java)
    }

    /**
     * Each handler recomputes visibility from the current values of several models, not only from
     * the emitted value, so the order in which these sources emit does not matter.
     */
    override fun onViewInitialized() {
        homeSharedViewModel?.activityEnter?.observe(this) {
            onEnterDataChanged(it)
        }
        publishViewModel?.options?.observe(this) {
            onSchoolStatusChanged(it)
        }
        friendViewModel?.unreadLiveData?.observe(this) {
            onFriendUnreadChanged(it)
        }
        viewModel.homeIndexData.observe(this) {
            onHomeIndexChanged(it)
        }
        unreadViewModel?.stateEvent?.observe(viewLifecycleOwner) {
            onUnreadCountChanged(it)
        }
    }

    override fun initView() {
        // EventBus throws when the same subscriber registers twice, so the check lets initView run
        // again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Inside apply, values that parseExtraParams sets for the fields assigned above it replace
        // those, while the listeners assigned below it are set last. Each listener receives this
        // fragment so the child camera can call back into it. hasAudio falls back to true when the
        // stored key is absent.
        val builder = CameraOption.Builder().apply {
            cropSource = 1
            showReminder = true
            // DoodleDefaults.DEFAULT_VALUE is overwritten by applyTakeType from cameraLevel, so a
            // newly built option starts with the last level observed.
            takeType = DoodleDefaults.DEFAULT_VALUE
            leftRightMargin = UIUtils.getPixels(10f)
            cornerRadius = UIUtils.getPixels(15f)
            hasAudio = KvFacade.getBoolean("kv_camera_audio_switch", true)
            parseExtraParams(arguments)
            permissionListener = CameraGrantListener(this@CameraFragment)
            mListener = CameraViewModelBinder(this@CameraFragment)
            showTextSticker = CameraCloseAction(this@CameraFragment)
            showInputText = CameraInvokeAction(this@CameraFragment)
            isShowInputTextFg = InputTextShownCheck(this@CameraFragment)
        }
        val option = builder.build()
        val fragment = SingleCameraFragment()
        // Fragment arguments are kept across recreation, so the child can read the option back
        // under the key option.
        fragment.arguments = Bundle().apply {
            putParcelable("option", option)
        }
        singleCameraFragment = fragment
        addChildFragment(fragment, R.id.flayout_camera)

        avatarView = CircleImageView(requireContext())
        // An empty listener makes the view clickable, so it consumes touches instead of passing
        // them to views underneath; stickerMask below does the same.
        viewBinding.vRoot.setOnClickListener { }
        viewBinding.topLayout.applyStatusBarTopMargin()

        viewBinding.stickerMask.setOnClickListener { }

        // Both rows use a 400 ms throttle window.
        viewBinding.layoutBottom.setThrottledClickListener(400L, ToggleClickListener(this@CameraFragment))
        // 发送给
        viewBinding.layoutSendFriend.setThrottledClickListener(400L, ChooseTypeClickListener(this@CameraFragment))

        // Any emission asks the child to refresh its preview; the emitted value is ignored.
        viewModel.refreshSignal.observe(viewLifecycleOwner) {
            onSingleCameraRefresh(it)
        }

    }

    override fun show(extra: String) {
        // Skipped until a binding is cached, so show calls that arrive before the view exists do
        // nothing.
        if (!hasCachedBinding) return
        super.show(extra)
        friendViewModel?.refreshUnread(false)
    }

    override fun hide(extra: String) {
        if (!hasCachedBinding) return
        super.hide(extra)
        // A hide with the extra toSingle skips the unread refresh; any other extra triggers it.
        if (extra != "toSingle") {
            friendViewModel?.refreshUnread(false)
        }
    }

    /**
     * Publishes the captured file with the current visibility choice and then resets that choice.
     * It uses the synchronous call when directPublish is true. callback is passed only on that
     * path; the other path drops it.
     */
    fun publishMedia(
        path: String,
        type: Int,
        extra: Map<String, String>,
        directPublish: Boolean,
        callback: ((Boolean, PublishResult?) -> Unit)?
    ) {
        // The literal matches the platform's vibrator service name; as? yields null when the
        // service is missing, and vibration is then skipped.
        val vibrator = context?.getSystemService("vibrator") as? Vibrator
        // Pattern [100, 100] waits 100 ms and then vibrates for 100 ms; -1 means no repeat.
        vibrator?.vibrate(longArrayOf(100L, 100L), -1)
        val status = publishViewModel?.options?.value
        // Ids are taken only for PartialFriendsOption and must be read here, because
        // updatePublishState at the end clears defaultText. For example, defaultText a,b gives
        // visibleIds a,b, and afterwards defaultText is empty.
        val visibleIds = if (status is PartialFriendsOption) PartialFriendsOption.defaultText else ""
        // A null status falls back to the key COMMON.
        val visibleType = status?.key.stringOrDefault("COMMON")
        if (directPublish) {
            viewModel.publishFileSync(
                path,
                type,
                visibleIds,
                extra,
                visibleType,
                mapOf("pageSource" to PageSource.HOME.source),
                callback
            )
        } else {
            val pageParams = mapOf("pageSource" to "home")
            viewModel.publishFile(
                path,
                type,
                ids = visibleIds,
                source = visibleType,
                extraParams = pageParams,
                originParams = extra
            )
        }
        // Stored under is_publish_school so updatePublishState can read it back as one of its
        // conditions.
        KvFacade.put("is_publish_school", status is SchoolOption)
        updatePublishState()
    }

    /**
     * 是否处于发布期间
     */
    fun isPublishing(): Boolean {
        // cameraSize states 1 and 3 count as publishing; 0, 2 and null do not.
        val state = cameraViewModel?.cameraSize?.value
        return (state == 1) || (state == 3)
    }

    /**
     * 打点
     */
    fun logPageExposure() {
        // Returns only when the enter flag is explicitly false; a null pair, for example when
        // there is no HomeViewModel, still logs.
        val enterData = homeSharedViewModel?.activityEnter?.value
        MDLog.d("dfdf", "log enterData:${enterData?.first}")
        if (enterData?.first == false) {
            return
        }
        hasExposed = true
        val hashMap = MainLogger.INSTANCE.buildParams(LogEvent.CAMERA_SHOW, true)
            .toMutableMap()
        // Cached entries are added after the built params, so they overwrite any keys they share;
        // has_enter and log_map are written last and win over both.
        val cache = MainLogger.cache ?: mutableMapOf<String, String>()
        hashMap.putAll(cache)
        hashMap.put("has_enter", if (enterData?.second?.scratch != null) "1" else "0")
        hashMap["log_map"] = enterData?.second?.scratch?.log_map.stringOrDefault()

        // Tracking runs inside runCatching, so any exception during it is swallowed and exposure
        // is still marked as done.
        runCatching {
            if (hashMap.isNotEmpty()) {
                val lm = JSONObject()
                for (entry in hashMap.entries) {
                    lm.put(entry.key, entry.value)
                }
            }
            EventTracker.track(
                "shoot_page_exposure",
                hashMap
            )
        }

    }

    /**
     * 活动道具入口配置
     */
    fun updateActivityPropsEntry() {
        // Shows the prop entry only when all of these hold: the prop panel is hidden, propSwitch
        // is 1, show is non-null, cameraSize is 0, and not both a special count of at least 1 and
        // an active special prop. For example, a count of 2 with isSpecialPropActive false still
        // shows the entry.
        val homeIndex = viewModel.homeIndexData.value
        val propShow = (propViewModel?.wrapperStateLive?.value)?.isShow == true
        val hasUnread = (unreadViewModel?.stateEvent?.value.unboxIntOrDefault()) >= 1 && (singleCameraFragment?.isSpecialPropActive() ?: false)
        val isSingleCamera = cameraViewModel?.cameraSize?.value == 0
        val showActivityPropsEntry = (!propShow && (homeIndex?.propConfig?.propSwitch == 1) && homeIndex?.propConfig?.show != null && isSingleCamera) && !hasUnread
        MDLog.d("testLog", "showActivityPropsEntry:" + showActivityPropsEntry + ", visibility:" + viewBinding.clActivityProps.visibility)
        // The track call fires only when the entry goes from not visible to visible, so repeated
        // refreshes while it is already shown log nothing.
        if (showActivityPropsEntry && viewBinding.clActivityProps.visibility != View.VISIBLE) {
            runCatching {
                EventTracker.track(
                    "home_index_interprop_enter",
                    null
                )
            }
        }
        viewBinding.clActivityProps.isVisible = showActivityPropsEntry

        if (showActivityPropsEntry) {
            Glide.with(viewBinding.ivActivityProps)
                .load(homeIndex?.propConfig?.show?.icon.stringOrDefault())
                .into(viewBinding.ivActivityProps)
            viewBinding.tvActivityPropEntry.text =
                homeIndex?.propConfig?.show?.title.stringOrDefault()
            // The listener is installed again on each refresh and captures the current homeIndex,
            // so a click follows the latest titleGoto.
            viewBinding.clActivityProps.setThrottledClickListener {
                GotoRequest.GotoExecutor(homeIndex?.propConfig?.show?.titleGoto.stringOrDefault(), viewBinding.clActivityProps.context).execute()
            }
        }

    }

    /**
     * 更新背景动画
     */
    fun updateBackground() {
        // Called from onStart and onHomeIndexChanged and paired with onStop. A missing or empty
        // background hides the view and stops the animation; otherwise it shows the view and
        // starts the SVGA with a loop argument of -1.
        val homeIndex = viewModel.homeIndexData.value
        val backgroundAnim = homeIndex?.background.stringOrDefault()
        if (backgroundAnim.isEmpty()) {
            viewBinding.bgSvgaView.visibility = View.INVISIBLE
        } else {
            viewBinding.bgSvgaView.visibility = View.VISIBLE
        }
        if (backgroundAnim.isNotEmpty()) {
            val homeIndex = viewModel.homeIndexData.value
            val backgroundAnim = homeIndex?.background.stringOrDefault()
            if (backgroundAnim.isNotEmpty()) {
                viewBinding.bgSvgaView.startSVGAAnimWithListener(
                    backgroundAnim,
                    -1,
                    SvgaAnimCallback()
                )
            }
        } else {
            stopBackgroundAnim()
        }
    }

    /**
     * 监听拍摄状态
     */
    fun observeCameraState() {
        // The observers are bound to viewLifecycleOwner, and they end with the view. That getter
        // throws IllegalStateException when no view exists; isObserving then stays false, so the
        // next onResume tries again.
        try {
            cameraViewModel?.cameraLevel?.observe(viewLifecycleOwner) {
                applyTakeType(it)
            }
            cameraViewModel?.cameraSize?.observe(viewLifecycleOwner) { state ->
                onCameraStateChanged(state)
            }
            cameraViewModel?.beautyState?.observe(viewLifecycleOwner) { isBegin ->
                onStickerBeginChanged(isBegin)
            }
            isObserving = true
        } catch (e: IllegalStateException) {

        }

    }

    /**
     * 重置可见范围
     */
    fun updatePublishState() {
        // Clears the partial-friend id list first, then sets the option to
        // AllFriendsOption.INSTANCE, which makes onSchoolStatusChanged redraw the label and icon.
        PartialFriendsOption.defaultText = ""
        val options = publishViewModel?.options
        if (options != null) {
            options.value = if (Prefs.instance.isSchoolSwitchOn() && KvFacade.getBooleanIfAvailable("school_pop_on", false) && KvFacade.getBooleanIfAvailable("is_publish_school", false) && getSchoolId("", 0).isNotEmpty()) {
                AllFriendsOption.INSTANCE
            } else if (getSchoolId("", 0).isNotEmpty() && getFriendCount(-1) == 0) {
                AllFriendsOption.INSTANCE
            } else {
                AllFriendsOption.INSTANCE
            }
        }
    }

    /**
     * 隐藏背景动画
     */
    fun stopBackgroundAnim() {
        // Clears any view animation as well as stopping the SVGA playback.
        viewBinding.bgSvgaView.clearAnimation()
        viewBinding.bgSvgaView.stopAnimCompletely()
    }

    override fun onStart() {
        super.onStart()
        updateBackground()
    }

    override fun onStop() {
        super.onStop()
        stopBackgroundAnim()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so the next onResume attaches observers to the new view's lifecycle;
        // cameraViewModel is dropped along with it.
        isObserving = false
        cameraViewModel = null
    }

    /**
     * 埋点监听
     */
    private fun onEnterDataChanged(g: Pair<Boolean, ActivityEnterModel?>?) {
        if (!hasExposed) {
            // 页面曝光日志
            logPageExposure()
        }

    }

    private fun onSchoolStatusChanged(status: SchoolStatus?) {
        // A null status leaves the label and icon as they are.
        status?.let {
            viewBinding.tvChooseFriend.text = it.getDesc()
            viewBinding.ivSelectFriend.setImageResource(it.getIcon())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHomeIndex(event: ProfileEvent) {
        if (::viewModel.isInitialized) {
            // lifecycleMode is read and then cleared through also, so each mode value is sent with
            // one fetch only; onResume uses the same pattern.
            viewModel.fetchInviteFriendCount(
                LiveHelper.takeLiveModel(),
                AppBackFrontObserver.lifecycleMode.also { AppBackFrontObserver.lifecycleMode = "" })
        }
    }

    private fun onFriendUnreadChanged(k: Triple<FriendPublish?, FriendInteract?, *>?) {
        val friendPublish = k?.first
        val friendInteract = k?.second
        // isInvisible keeps the layout space of the publish badge while it is hidden; the
        // interaction dot shows only for a count above 0.
        viewBinding.ivPublishUnread.isInvisible = friendPublish?.icon.isNullOrEmpty()
        viewBinding.vInteraction.isVisible = friendInteract?.count.unboxIntOrDefault() > 0
        if (!friendPublish?.icon.isNullOrEmpty()) {
            Glide.with(this)
                .load(friendPublish?.icon)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(viewBinding.ivPublishUnread)
        }
    }

    /**
     * Posts the data to the shared HomeViewModel, optionally fills the child's recall reminder,
     * and then refreshes the background and prop entry whatever the reminder outcome.
     */
    private fun onHomeIndexChanged(homeIndex: HomeIndexModel?) {
        homeSharedViewModel?.homeIndex?.postValue(homeIndex)
        singleCameraFragment?.let { cameraFragment ->
            val pullInfo = homeIndex?.pullInfo
            // The reminder appears only when showPull is 1 and the child's option has showReminder
            // set, which initView does.
            if (pullInfo?.showPull == 1 && cameraFragment.cameraOption.showReminder) {
                val avatarList = pullInfo.pullAvatars ?: emptyList()
                // One avatar slot is shown per URL. For example, two URLs make ivAvatar1 and
                // ivAvatar2 visible and hide ivAvatar3.
                cameraFragment.viewBinding.ivAvatar1.isVisible = avatarList.size.unboxIntOrDefault() >= 1
                cameraFragment.viewBinding.ivAvatar2.isVisible = avatarList.size.unboxIntOrDefault() >= 2
                cameraFragment.viewBinding.ivAvatar3.isVisible = avatarList.size.unboxIntOrDefault() >= 3

                val avatars = listOf(
                    cameraFragment.viewBinding.ivAvatar1,
                    cameraFragment.viewBinding.ivAvatar2,
                    cameraFragment.viewBinding.ivAvatar3
                )
                avatarList.forEachIndexed { i, url ->
                    Glide.with(avatars[i])
                        .load(url)
                        .into(avatars[i])
                }
                cameraFragment.viewBinding.tvRemind.text = pullInfo.pullText.stringOrDefault()
                val closeRemind = HideRemindClickListener(cameraFragment)
                cameraFragment.viewBinding.ivCloseRemind.setThrottledClickListener {
                    closeRemind.invoke(it)
                }
                cameraFragment.viewBinding.llRemind.isVisible = true
                // Recorded each time the reminder is filled, so every home-index update that shows
                // it logs again.
                recordPopupShow("friendRecall", pullInfo.logInfo.stringOrDefault())
            }

        }
        updateBackground()
        updateActivityPropsEntry()
    }

    private fun onUnreadCountChanged(integer: Int?) {
        // Posted to the root's message queue so the bottom-layout check runs after the current
        // work and sees the child's updated panel state; the prop entry updates right away.
        viewBinding.root.post {
            updateBottomVisibility()
        }
        updateActivityPropsEntry()
    }

    override fun onResume() {
        super.onResume()
        logPageExposure()
        // Queued dialogs are dispatched only once the child reports camera permission.
        if (singleCameraFragment?.permissionHelper?.hasCameraPermission() == true) {
            DialogDispatcher.dispatchAll()
        }
        viewModel.fetchInviteFriendCount(
            LiveHelper.takeLiveModel(),
            AppBackFrontObserver.lifecycleMode.also { AppBackFrontObserver.lifecycleMode = "" })
        // isObserving keeps repeated resumes from stacking duplicate observers on the same view.
        if (!isObserving) {
            observeCameraState()
        }
        MDLog.d("dfdf", "onResume camera ")
    }

    override fun onPause() {
        super.onPause()
        // Cleared on pause and again on capture states 1 and 3.
        MainLogger.eventData.clear()
    }

    private fun applyTakeType(level: Int) {
        // Written to a global default that the next CameraOption builder reads as takeType.
        DoodleDefaults.DEFAULT_VALUE = level
    }


    /**
     * Returns early while the child shows an overlay, so nothing updates, not even the bottom
     * layout or prop entry. State 0 shows the top bar and hides sending. States 1 and 3 show
     * sending. State 2 hides it without resetting the visibility option. Other values only refresh
     * the bottom layout and prop entry.
     */
    private fun onCameraStateChanged(state: Int) {
        MDLog.d("testCameraState", "state : ${state}")
        if (singleCameraFragment?.isOverlayShowing() == true) {
            return
        }
        updateBottomVisibility()
        when (state) {
            0 -> {
                // Clears the filter only when one is set, which avoids a needless LiveData
                // notification.
                if (cameraViewModel?.filterData?.value != null) {
                    cameraViewModel?.filterData?.value = null
                }
                homeSharedViewModel?.loading?.postValue(true)
                viewBinding.topLayout.visibility = View.VISIBLE
                homeSharedViewModel?.refreshing?.postValue(true)
                setSendFriendVisible(false)
                updatePublishState()
            }
            1 -> {
                MainLogger.eventData.clear()
                homeSharedViewModel?.loading?.postValue(false)
                viewBinding.topLayout.visibility = View.INVISIBLE
                homeSharedViewModel?.refreshing?.postValue(false)
                // When the child limits sending, canSendFriend decides, and a missing child counts
                // as false.
                var sendFriend = true
                if (singleCameraFragment?.limitSendFriend == true) {
                    sendFriend = singleCameraFragment?.canSendFriend() ?: false
                }
                if (sendFriend) {
                    // At most one dialog opens: the school guide first, then the complete-school
                    // dialog, and the text editor only if neither showed. Without sending, the
                    // editor opens directly.
                    if (!showSchoolGuideIfNeeded() && !CompleteSchoolDialog.showIfNeeded(activity)) {
                        showAutoEditText()
                    }
                } else {
                    showAutoEditText()
                }
                setSendFriendVisible(sendFriend)
                updatePublishState()
            }
            2 -> {
                homeSharedViewModel?.loading?.postValue(false)
                viewBinding.topLayout.visibility = View.INVISIBLE
                homeSharedViewModel?.refreshing?.postValue(false)
                setSendFriendVisible(false)
            }
            3 -> {
                MainLogger.eventData.clear()
                viewBinding.topLayout.visibility = View.INVISIBLE
                homeSharedViewModel?.refreshing?.postValue(false)
                setSendFriendVisible(true)
                updatePublishState()
            }
        }
        updateActivityPropsEntry()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMlnEvent(event: BridgeEvent) {
        // Bridge events are told apart by name; any unknown name is ignored.
        when (event.name) {
            "SCHOOL_PUBLISH_GUIDE_SELECT_SCHOOL" -> {
                publishViewModel?.options?.value = AllFriendsOption.INSTANCE
            }
            "VISIBLE_PERMISSIONS_COMPLETE" -> {
                val feedMsgMap = event.eventMsg ?: return
                // An event carrying a non-empty feedId is left alone.
                if (feedMsgMap["feedId"]?.toString().stringOrDefault().isNotEmpty()) return

                // Flags arrive as strings and are compared with 1; a missing flag counts as 0, and
                // the school flag is checked before the select-all flag.
                val isSelectSchool = feedMsgMap["isSelectSchool"]?.toString() ?: "0"
                val isSelectAll = (feedMsgMap["isSelectAll"]?.toString() ?: "0")
                val selectIds = (feedMsgMap["selectIds"]?.toString() ?: "")
                if (isSelectSchool == "1") {
                    publishViewModel?.options?.value = AllFriendsOption.INSTANCE
                } else if (isSelectAll == "1") {
                    publishViewModel?.options?.value = AllFriendsOption.INSTANCE
                } else {
                    val options = publishViewModel?.options
                    if (options != null) {
                        // The ids are stored before the option changes, so code reacting to the
                        // change, and publishMedia later, reads them.
                        PartialFriendsOption.defaultText = selectIds
                        options.value = PartialFriendsOption.INSTANCE
                    }
                }
            }

            "SCHOOL_UPDATE_COMPLETE" -> {
                MDLog.d("testCamera", "SCHOOL_UPDATE_COMPLETE data:${event.eventMsg}")
                val schoolId = (event.eventMsg?.get("schoolId") as? String).stringOrDefault()
                // A non-String source becomes null and so never matches.
                val source = event.eventMsg?.getOrDefault("source", "") as? String
                // Only two cases change the option: the guide source while publishing with a
                // non-empty school id, or an empty school id. For example, a non-empty id from any
                // other source leaves it untouched.
                if (source == "no_school_publish_guide" && isPublishing() && schoolId.isNotEmpty()) {
                    publishViewModel?.options?.value = AllFriendsOption.INSTANCE
                } else if (schoolId.isEmpty()) {
                    publishViewModel?.options?.value = AllFriendsOption.INSTANCE
                }
            }

            "RESULT_AGAIN" -> {
                // 重拍
                singleCameraFragment?.viewBinding?.image6?.performClick()
            }

            else -> {}
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSchoolVisible(event: FollowEvent) {
        publishViewModel?.options?.value = AllFriendsOption.INSTANCE
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSchoolGuideEvent(event: TopicEvent) {
        // Acts only while resumed and in capture state 1 or 3, and then follows the same dialog
        // chain as state 1.
        if (isResumed && isPublishing()) {
            if ((!showSchoolGuideIfNeeded()) && !CompleteSchoolDialog.showIfNeeded(activity)) {
                showAutoEditText()
            }
        }
    }

    /**
     * Returns true only when a guide was actually shown, and callers skip their fallbacks in that
     * case. It needs AllFriendsOption, an attached activity, the school switch on and Prefs ready.
     */
    fun showSchoolGuideIfNeeded(): Boolean {
        val option = publishViewModel?.options?.value
        if (option is AllFriendsOption) {
            val activity = activity ?: return false
            if (!Prefs.instance.isSchoolSwitchOn() || !Prefs.isReady) {
                return false
            }
            val currentTime = System.currentTimeMillis()
            val lastTime = KvFacade.getLong("show_school_guide_dialog_time", 0L)
            // The gap is the configured count, 7 by default, times GuideGap.unitMillis(). A stored
            // time of 0, meaning never shown, always exceeds it.
            val gap = KvFacade.getInt(
                "config_v2_sp_50_school_dialog_guide_gap",
                7
            ).toLong() * GuideGap.unitMillis()
            if (currentTime - lastTime > gap) {
                // The timestamp is written before showing, so another call within the gap returns
                // false even if the dialog fails to open.
                putGlobal("show_school_guide_dialog_time", System.currentTimeMillis())

                // The switch defaults to 1, which selects the Lua page (height 300, with
                // isGuideSetSchool 0 as JSON); any other value uses SchoolGuideDialog tagged by
                // its simple class name.
                if (KvFacade.getInt("config_v2_sp_82_lua_switch", 1) == 1) {
                    val jo = JsonObject().apply {
                        addProperty("isGuideSetSchool", 0)
                    }
                    val url = SchoolPublishGuideUrls.schoolPublishGuideUrl
                    val params = Gson().toJson(jo)
                    openLuaPresentLogged(activity, url, height = 300, extraInitMapStr = params)
                } else {
                    val dialog = SchoolGuideDialog()
                    dialog.showDialogSafely(
                        activity.supportFragmentManager,
                        SchoolGuideDialog::class.java.simpleName
                    )
                }
                return true
            }
        }
        return false
    }

    fun showAutoEditText() {
        // flagState is posted true only when this stored flag is set, and it defaults to false.
        if (KvFacade.getBoolean("IN_AUTO_SHOW_EDIT_TEXT_EXT", false)) {
            // 自动弹出主文案输入框
            cameraViewModel?.flagState?.postValue(true)
        }

    }

    fun updateBottomVisibility() {
        // Same conditions as the prop entry, except that the special check uses
        // isSpecialPropPanelShowing and the home-index config is not consulted.
        val hasProp = (propViewModel?.wrapperStateLive?.value)?.isShow == true
        val hasUnread = (unreadViewModel?.stateEvent?.value.unboxIntOrDefault()) >= 1 && (singleCameraFragment?.isSpecialPropPanelShowing() ?: false)
        val isSingleCamera = cameraViewModel?.cameraSize?.value == 0
        viewBinding.layoutBottom.isVisible = !hasProp && !hasUnread && isSingleCamera
    }

    private fun onSingleCameraRefresh(signal: Any?) {
        singleCameraFragment?.refreshPreview()
    }


    private fun onStickerBeginChanged(isBegin: Boolean) {
        viewBinding.stickerMask.isVisible = isBegin
        // The send row shows only when the sticker action has not begun and cameraSize is 1 or 3.
        viewBinding.layoutSendFriend.isVisible =
            !isBegin && (cameraViewModel?.cameraSize?.value == 3 || cameraViewModel?.cameraSize?.value == 1)
    }

    fun setSendFriendVisible(visibility: Boolean) {
        viewBinding.layoutSendFriend.isVisible = visibility
    }

    fun showInputTextFragment() {
        // Does nothing outside a MainFragment ancestor. The current cameraViewModel, possibly
        // null, is handed over together with the source main.
        val mainFragment = findParentFragment(MainFragment::class.java) ?: return
        val onFinished = MainFragmentBackAction(this)
        val viewModel = cameraViewModel
        mainFragment.showExtraFragment(InputTextFragment().apply {
            this.onFinished = onFinished
            this.viewModel = viewModel
            this.source = "main"
        })
    }

    fun showEditTextFragment() {
        // Same pattern as showInputTextFragment, but with MainFragmentUpdateAction as the finish
        // callback and no source.
        val mainFragment = findParentFragment(MainFragment::class.java) ?: return
        val onFinish = MainFragmentUpdateAction(this)
        val viewModel = cameraViewModel
        mainFragment.showExtraFragment(EditTextFragment().apply {
            this.onFinish = onFinish
            this.viewModel = viewModel
        })
    }
}
