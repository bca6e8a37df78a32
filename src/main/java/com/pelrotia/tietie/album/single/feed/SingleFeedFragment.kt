/*
 * Drives one feed card that shows a photo or a looping video, with overlays on top: a widget-lock
 * countdown that also blurs the image, a right-side prop badge, a same-style button, a remind
 * banner, an activity prop, a pet PAG animation with a speech bubble, and an extra area for one
 * particular prop. Detail responses from vm.detailData are copied into feedItem.source and
 * feedModel. The update* and show* methods then re-read those models and set view visibility, so
 * models must be written before those methods run. bindFeedActions wires clicks and EventBus,
 * onResume starts video, lock bookkeeping and the pet animation, and onPause tears video and
 * animations down. Most overlays check SinglePhotoFragment.shouldShowWidgetGuide(feedModel): while
 * it holds, the image is blurred and video, remind, pet and like tip stay hidden.
 */
package com.pelrotia.tietie.album.single.feed

import android.animation.ValueAnimator
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import common.toast.ToastUtil
import app.storage.kv.DataStoreStorageKt
import app.storage.kv.KvFacade
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galravan.mdlog.MDLog
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.DetailResp
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.album.single.SinglePhotoFragment
import com.pelrotia.tietie.album.theme.CommonFeedTheme
import com.pelrotia.tietie.config.TimeConfig
import app.ui.binding.PhotoCardBinding
import app.feed.item.FeedSource
import app.route.GotoRequest.GotoExecutor
import app.util2.buildPageJson
import app.util2.safeShow
import app.util2.setThrottledClickListener
import app.util2.stringOrDefault
import app.util2.unboxIntOrDefault
import app.ui.color.toColor
import common.ui.web.ShowType
import common.ui.web.openMkWebActivity
import app.mls.bridge.BridgeEvent
import app.album.FeedDetailSource
import album.single.feed.listener.FeedGestureListener
import album.single.feed.listener.FeedTouchListener
import album.single.feed.listener.FeedViewClickAction
import album.single.feed.listener.FeedViewClickRetry
import album.single.feed.listener.NoopClickListener
import album.single.feed.listener.OfflineActivityClickAction
import album.single.feed.listener.PetPlayAfterAction
import album.single.feed.listener.RemindSuspendLambda
import app.videodownload.VideoFileCache
import com.pelrotia.tietie.guide.node.LossFaceSuccessDialog
import com.pelrotia.tietie.image.glide.transform.blur.GlideBlurTransformation
import app.login.UserKt
import app.util2.ActivityConfigKt
import app.util2.SdkState
import com.pelrotia.tietie.util.orDefault
import com.pelrotia.tietie.video.VideoView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.libpag.PAGDiskCache
import org.libpag.PAGFile
import org.libpag.PAGImageView

/**
 * Feed card for one photo or video. It registers on EventBus in bindFeedActions and unregisters in
 * onDestroyView, and reads its state from feedModel and feedSource.
 */
class SingleFeedFragment : BaseMediaFeedFragment<PhotoCardBinding>() {
    companion object {
        /**
         * JvmStatic entry that lets code outside this class push touch events into the private
         * gestureDetector, which decides taps, double taps and similar gestures through
         * FeedGestureListener.
         */
        @JvmStatic
        fun onGestureTouch(fragment: SingleFeedFragment, view: View, event: MotionEvent) {
            fragment.gestureDetector.onTouchEvent(event)
        }
    }

    /**
     * Lazy because requireContext() throws before the fragment is attached, so the detector can
     * only be built on first use, after attachment.
     */
    private val gestureDetector: GestureDetector by lazy {
        GestureDetector(
            requireContext(),
            FeedGestureListener(this@SingleFeedFragment)
        )
    }
    /**
     * Lock visibility applied by the last updateWidgetLock call. It is compared with the new value
     * so the image is reloaded only when the blur has to be added or removed.
     */
    var widgetLockShown: Boolean = false
    /**
     * Pet animation phase: 0 after onPause (and initially), 1 once the looping pre-animation from
     * refreshPetAnim has loaded and started, 2 while the one-shot animation from onAfterAnimLoaded
     * plays.
     */
    var playState: Int = 0

    override fun onViewInitialized() {
        // 本地动态未发布完成时不响应详情更新
        val pendingAudit = { resp: DetailResp ->
            val remoteModel = feedItem?.source
            if (isResumed && (remoteModel?.isLocalFeed != true || remoteModel.publishFinished)) {
                // The detail is parsed into a feed item and kept only if its source is a
                // PhotoModel. Otherwise remoteDetailModel is null and every assignment below
                // writes null into the local models rather than leaving old values.
                val remoteDetailModel = resp.feedDetail?.let { parsePhotoData(it) }?.source as? PhotoModel
                feedItem?.source?.img = remoteDetailModel?.img
                feedItem?.source?.imgSmall = remoteDetailModel?.imgSmall
                feedItem?.source?.propId = remoteDetailModel?.propId
                feedItem?.source?.sameStyleOn = remoteDetailModel?.sameStyleOn
                feedModel?.rightIcon = remoteDetailModel?.rightIcon
                feedItem?.source?.type = remoteDetailModel?.type
                feedItem?.source?.duration= remoteDetailModel?.duration


                // The video is swapped only for type 2 when the URL changed. The container is
                // emptied first because playFeedVideo only builds a VideoView when the container
                // has no children, so skipping the clear would keep playing the old URL.
                if (feedItem?.source?.type == 2) {
                    if (feedItem?.source?.video != remoteDetailModel?.video) {
                        feedItem?.source?.video = remoteDetailModel?.video
                        clearVideoContainer()
                        playFeedVideo()
                    }
                }

                // When the detail turns the feed into a photo (type 1), any leftover VideoView is
                // removed here, because clearVideoContainer only acts while the type is 2.
                if (feedItem?.source?.type == 1&&childViewBinding.videoContainer.childCount>0) {
                    childViewBinding.videoContainer.removeAllViews()
                }

                // 更新展示图
                showImage()
                // 活动特效： 如果有活动刷新
                updateActivityProp()
                updateSameStyleButton()
                updateRightIcon()
                // Set before updateRemindView, which reads remindClear to decide whether to drop
                // the remind.
                feedModel?.remindClear = remoteDetailModel?.remindClear
                // 弹窗刷新
                updateRemindView()
            }
        }
        // Both observers receive every detail value. onDetailLoaded is registered first, then
        // pendingAudit, which copies fields only while the fragment is resumed.
        vm.detailData.observe(viewLifecycleOwner, this::onDetailLoaded)
        vm.detailData.observe(viewLifecycleOwner, pendingAudit)
        // A successful like removes the remind from the model, so the banner hides and stays
        // hidden on later updateRemindView calls.
        vm.likedState.observe(viewLifecycleOwner) { success ->
            if (success) {
                feedModel?.remind = null
                updateRemindView()
            }
        }
        // Any change to the remaining lock time re-runs updateWidgetLock, which reads the same
        // LiveData value for the countdown text.
        feedVm.lockLiveData.observe(viewLifecycleOwner) { updateWidgetLock() }

    }

    /**
     * Shows or hides the lock overlay and, while it is shown, binds its two click targets and
     * renders the remaining time as HH:MM:SS.
     */
    fun updateWidgetLock() {
        val showLock = SinglePhotoFragment.shouldShowWidgetGuide(feedModel)
        viewBinding.clWidgetBtn.visibility = if (showLock) View.VISIBLE else View.GONE
        if (showLock) {
            viewBinding.tvWidgetBtn.setThrottledClickListener {
                GotoExecutor(buildPageJson("InstallWidgetPage", mapOf("source" to "feed_blur_guide")), requireContext()).execute()
            }
            viewBinding.ivQuestion.setThrottledClickListener {
                val context = viewBinding.ivQuestion.context
                openMkWebActivity(
                    context,
                    "https://" +
                            (if (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1) "test-" else "") +
                            "m.example/fep/app/LuaProject/speakerhelp/v-/1.x/sources/newIndexMua.lua?_bid=1003495", ShowType.Default, null
                )
            }

            // 解锁计时
            var unlockS = feedVm.lockLiveData.value
            // With no LiveData value yet, the time is TimeConfig.getUnlockFactor() multiplied by
            // the configured integer (default 2160) and then treated as milliseconds.
            if (unlockS == null) {
                unlockS = TimeConfig.getUnlockFactor() *
                        DataStoreStorageKt.getInt("config_v2_sp_93_widget_install_time_unlock", 2160).toLong()
            }
            // Example: unlockS = 3,723,000 gives 3723 s, so hours = 1, minutes = 62 % 60 = 2, sec
            // = 3; the text reads 01:02:03. Hours are not wrapped, so 100 hours or more prints
            // three digits.
            val hours: Long = unlockS / 1000 / 60 / 60
            val minutes: Long = unlockS / 1000 / 60 % 60
            val sec: Long = unlockS / 1000 % 60
            val timeStr = String.format("%02d:%02d:%02d", hours, minutes, sec)
            MDLog.d("testLock", "refreshFeedLock time:$unlockS, timeStr:$timeStr")

            viewBinding.tvLockTime.text = "倒计时：$timeStr"
        }
        // showImage applies the blur whenever the guide shows, so it only needs to run again when
        // the lock state flips.
        if (widgetLockShown != showLock) {
            showImage()
        }
        widgetLockShown = showLock
    }

    /**
     * The badge stays hidden unless feedModel.rightIcon is set. Its icon, text and click target
     * all come from that one object.
     */
    fun updateRightIcon() {
        viewBinding.clSpecialProps.visibility =
            if (feedModel?.rightIcon != null) View.VISIBLE else View.GONE
        feedModel?.rightIcon?.let { rightIcon ->

            Glide.with(viewBinding.ivSpecialProps)
                .load(rightIcon.icon).into(viewBinding.ivSpecialProps)

            viewBinding.tvSpecialProps.text = rightIcon.text
            viewBinding.clSpecialProps.setThrottledClickListener {
                // A missing clickGoto falls back through stringOrDefault() before being handed to
                // GotoExecutor.
                GotoExecutor(rightIcon.clickGoto.stringOrDefault(), viewBinding.clSpecialProps.context).execute()
            }
        }
    }

    /**
     * Needs both a prop model that feedVm finds for this item and the page flag. The click handler
     * in bindFeedActions looks the prop up again when tapped, so it acts on the current match.
     */
    fun updateSameStyleButton() {
        val selectedMask = feedVm.findPropModel(feedItem)
        viewBinding.llSame.visibility = if (selectedMask != null && pageState.hasSameStylePro) View.VISIBLE else View.GONE
        if (selectedMask != null&&pageState.hasSameStylePro) {
            Glide.with(this)
                .load(selectedMask.imageUrl)
                .into(viewBinding.ivSame)
        }
    }

    fun updateRemindView() {
        val model = feedModel
        // remindClear == 1 erases the remind from the model itself, so the banner stays hidden
        // even if remindClear changes later.
        if (model?.remindClear.unboxIntOrDefault() == 1) {
            model?.remind = null
        }
        val showRemind = model?.remind != null && !SinglePhotoFragment.shouldShowWidgetGuide(feedModel)
        viewBinding.clRemind.visibility = if (showRemind) View.VISIBLE else View.GONE
        if (showRemind) {
            // The model is captured when the view is bound. The request goes through
            // launchApiWithOptions with the owner id and a no-op listener as its last argument.
            viewBinding.llRemindBtn.setThrottledClickListener {
                val viewModel = vm
                val friendIds = model?.owner.stringOrDefault()
                viewModel.launchApiWithOptions(
                    false,
                    RemindSuspendLambda(viewModel, friendIds, "feed"),
                    NoopClickListener.INSTANCE
                )
            }
            viewBinding.tvRemindTitle.text = model?.remind?.title.stringOrDefault()
            viewBinding.tvRemindText.text = model?.remind?.recommendText.stringOrDefault()
        }
    }

    fun updateLikeTipViews() {
        // shouldShowLikeTip() is evaluated once per view, but all three views always end up with
        // the same visibility.
        childViewBinding.tvLikeTip.visibility = if(shouldShowLikeTip()) View.VISIBLE else View.GONE
        childViewBinding.ivLikeTip.visibility = if(shouldShowLikeTip()) View.VISIBLE else View.GONE
        childViewBinding.likeGuideShadow.visibility = if(!shouldShowLikeTip()) View.GONE else View.VISIBLE
    }

    fun clearVideoContainer() {
        // Only acts for type 2 items. For other types the container is left as it is.
        if (feedItem?.source?.type == 2) {
            childViewBinding.videoContainer.removeAllViews()
        }
    }

    fun isPetVisible(): Boolean {
        // False when there is no feedModel, when it has no pet, or while the widget guide blocks
        // the card.
        val remoteDetail = feedModel ?: return false
        return remoteDetail.pet != null && !SinglePhotoFragment.shouldShowWidgetGuide(remoteDetail)
    }

    fun updateActivityProp() {
        // The row and its text come only from activityPropConfig. The click target is bound once
        // in bindFeedActions and reads the config again at tap time.
        val show = feedModel?.activityPropConfig != null

        viewBinding.llActivityProp.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            viewBinding.tvActivityProp.text= feedModel?.activityPropConfig?.text
        }
    }
    fun updatePetDialog() {
        val isPetVisible = isPetVisible()
        val texts = feedModel?.pet?.texts ?: emptyList()
        // The isNotEmpty check also guards texts.random(), which throws on an empty list.
        val shouldShow = texts.isNotEmpty() && isPetVisible
        if (shouldShow) {
            // A new random line is picked on every call, so each onResume can show a different
            // text.
            val text = texts.random()
            viewBinding.tvPetDialog.text = text
            viewBinding.tvPetDialog.setTextColor(feedModel?.pet?.textColor.stringOrDefault().toColor())
            try {
                val draw = ResourcesCompat.getDrawable(resources, R.drawable.shape_feed_dialog_bg, null)
                draw?.let {
                    val color = feedModel?.pet?.textBgColor.stringOrDefault().toColor()
                    // The background is recolored according to its concrete drawable type. Any
                    // other type is used with its own color unchanged.
                    when (it) {
                        is GradientDrawable -> it.setColor(color)
                        is ShapeDrawable -> it.paint.color = color
                        is ColorDrawable -> it.color = color
                    }
                    viewBinding.tvPetDialog.background = it
                }
                viewBinding.ivPetDialogTriangle.setColorFilter(feedModel?.pet?.textBgColor.stringOrDefault().toColor())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        viewBinding.tvPetDialog.visibility = if (shouldShow) View.VISIBLE else View.GONE
        viewBinding.ivPetDialogTriangle.visibility=if (shouldShow) View.VISIBLE else View.GONE
    }

    override fun bindFeedActions() {
        // Registration is guarded because bindFeedActions can run more than once for the same
        // view, and EventBus rejects a second register of the same subscriber.
        super.bindFeedActions()

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // The transition name includes the feed id so each card's image has its own shared-element
        // name.
        ViewCompat.setTransitionName(childViewBinding.ivSinglePic,"singlePhoto"+ feedItem?.source?.id.stringOrDefault())

        viewBinding.llSame.setThrottledClickListener {
            val selectedMask = feedVm.findPropModel(feedItem)
            if (selectedMask != null) {
                GotoExecutor(
                    buildPageJson(
                        "SingleCamera",
                        mapOf(
                            "cameraType" to "mask",
                            "maskId" to selectedMask.id.stringOrDefault(),
                            "fromSource" to "same_stype_page"
                        )
                    ),
                    context
                ).execute()
            }
        }

        viewBinding.llActivityProp.setThrottledClickListener {
            val url = feedModel?.activityPropConfig?.clickGoto.stringOrDefault()
            GotoExecutor(url, context).execute()
        }

        showImage()
        updateWidgetLock()
        updateRightIcon()

        // Only this exact propId turns on the extra card, the H5 frame and their three click
        // actions.
        if (feedItem?.source?.propId == "63043ed623092") {
            childViewBinding.cvLossFace.isVisible = true
            childViewBinding.flH5.isVisible = true
            childViewBinding.flContent.setThrottledClickListener {
                FeedViewClickAction(this).invoke(it)
            }
            childViewBinding.tvLossFace.setThrottledClickListener {
                FeedViewClickRetry(this).invoke(it)
            }
            childViewBinding.flH5.setThrottledClickListener {
                OfflineActivityClickAction(this).invoke(it)
            }
            // The button color comes from propBtnColor, or the fixed hex color when that is null.
            childViewBinding.cvLossFace.setCardBackgroundColor((feedItem?.source?.propBtnColor ?: "#35B4DC").toColor())
            // There are three fixed labels: one when propFinish is 1, one when the owner is the
            // current user, and one for everyone else.
            childViewBinding.tvLossFace.text = if (feedItem?.source?.propFinish == 1) {
                "查看拼脸效果"
            } else {
                if(feedItem?.source?.owner==UserKt.getUserId()) {
                    "邀请朋友拼脸"
                }else{
                    "帮朋友拼脸"
                }
            }
        }

        if (ActivityConfigKt.isSquareAdapterEnabled()) {
            // Posted so the resize runs after layout, when viewBinding.root.height is no longer
            // zero.
            viewBinding.root.post {
                resizeContentToScreen()
            }
        }
        viewBinding.ivFeedLike.isVisible = pageState.hasShowLike
        viewBinding.ivFeedComment.isVisible = pageState.hasShowComment
        viewBinding.ivFeedMore.isVisible = pageState.hasShowMore

        // FeedTouchListener always returns true, so flContent consumes every touch and the gesture
        // detector sees the whole sequence.
        childViewBinding.flContent.setOnTouchListener(FeedTouchListener(this))
        //活动特效
        updateActivityProp()

        lifecycleScope.launch(Dispatchers.Default) {
            showImage()
        }

        updateRemindView()
        // Without a feedModel the method stops here, so the PAG cache setup and the pet click
        // handler are skipped.
        val remoteDetail = feedModel ?: return
        // SdkState.enabled makes the PAG disk cache limit (200 × 1024 × 1024 = 209,715,200 bytes)
        // be set only once per process.
        if (!SdkState.enabled) {
            PAGDiskCache.SetMaxDiskSize(200L * 1024 * 1024)
            SdkState.enabled = true
        }
        viewBinding.petAnimView.setThrottledClickListener {
            PetPlayAfterAction(this, remoteDetail).invoke(it)
        }
    }

    override fun createChildViewBinding(): PhotoCardBinding {
        // Inflates the theme layout through the base class and binds it as the card's child
        // binding.
        val inflate = inflateChildLayout(R.layout.fragment_feed_theme1)
        return PhotoCardBinding.bind(inflate)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        MDLog.d("WideScreenUtils", "onConfigurationChanged SingleFeedFragment ")
    }

    /**
     * Makes flContent and contentSpace a square whose side is the root height minus the top space,
     * like-list height, like-list margin and bottom margin. For example, 2000 − 100 − 300 − 40 −
     * 60 gives 1500 px on each side.
     */
    private fun resizeContentToScreen() {
        try {
            val screenHeight: Float = viewBinding.root.height-resources.getDimension(R.dimen.feed_top_space)-
                    resources.getDimension(R.dimen.feed_like_list_height) -
                    resources.getDimension(R.dimen.feed_like_list_margin) -
                    resources.getDimension(R.dimen.feed_bottom_margin).toInt()

            val layoutParams: ViewGroup.LayoutParams = childViewBinding.flContent.layoutParams
            layoutParams.height = screenHeight.toInt()
            layoutParams.width = screenHeight.toInt()
            childViewBinding.flContent.layoutParams = layoutParams

            val layoutParams_theme: ViewGroup.LayoutParams = viewBinding.contentSpace.layoutParams
            layoutParams_theme.height = screenHeight.toInt()
            layoutParams_theme.width = screenHeight.toInt()
            viewBinding.contentSpace.layoutParams = layoutParams_theme
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * All four conditions must hold: a preloaded item, the album source, the double-click-like
     * page flag, and no widget guide.
     */
    fun shouldShowLikeTip() = feedItem?.isPreloaded == true
            && feedSource == FeedDetailSource.ALBUM.source
            && pageState.hasDoubleClickLike
            && !SinglePhotoFragment.shouldShowWidgetGuide(feedModel)

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register in bindFeedActions, so the card gets no bridge events once its
        // view is gone.
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Removes the VideoView (type 2 only) so the next onResume builds a new one through
        // playFeedVideo.
        clearVideoContainer()
        childViewBinding.svgFeed.stopAnimCompletely()
        viewBinding.petAnimView.pause()
        playState=0
        MDLog.d("testSinglePhoto", "feed onPause  isResumed:$isResumed")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceived(customEvent: BridgeEvent) {
        when (customEvent.name) {
            "USER_INFORMATION_UPDATE_REMARK" -> {
                val remoteID = customEvent.eventMsg?.get("remoteId") as? String ?: ""
                val remark = customEvent.eventMsg?.get("remark") as? String ?: ""
                if (remoteID == feedModel?.owner) {
                    // An empty remark means it was removed, so the name falls back to the model's
                    // realName.
                    val userName = remark.ifEmpty {
                        feedModel?.realName
                    }
                    feedModel?.userName = userName
                    viewBinding.tvUserName.text = feedModel?.userName
                }
            }

            "FEED_PUBLIC_SUCCESS" -> {
                if (isResumed && feedModel?.isSelf() == true) {
                    loadFeedDetail()
                }
            }

            "VISIBLE_PERMISSIONS_COMPLETE" -> {
                // The branch does nothing when there is no message or when its feedId does not
                // match this card.
                val eventMsg = customEvent.eventMsg ?: return
                val remoteId = eventMsg["feedId"]?.toString().stringOrDefault()
                if (remoteId.isNotEmpty() && remoteId == feedModel?.id) {
                    val isSelectSchool = eventMsg["isSelectSchool"]?.toString() ?: "0"
                    val isSelectAll = eventMsg["isSelectAll"]?.toString() ?: "0"
                    val selectIds = eventMsg["selectIds"]?.toString() ?: ""
                    val isOnlyMeself = eventMsg["isOnlyMeself"]?.toString() ?: "0"

                    // Flags are checked in priority order: only-me 1, all 3, school 4, listed ids
                    // 2, otherwise 0. For example, isSelectAll "1" together with selectIds "a,b"
                    // gives 3. Missing keys default to "0" or empty, which gives 0.
                    feedModel?.visible = when {
                        isOnlyMeself == "1" -> 1
                        isSelectAll == "1" -> 3
                        isSelectSchool == "1" -> 4
                        selectIds.isNotEmpty() -> 2
                        else -> 0
                    }
                    bindVisibility()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        playFeedVideo()
        updateSameStyleButton()
        updateLikeTipViews()
        if (shouldShowLikeTip()) {
            // Stores that the like tip has been shown.
            DataStoreStorageKt.put("feed_like_tip_show", true)
        }
        updateWidgetLock()
        // The first time the guide is seen with no stored lock start (0), the current time is
        // recorded and lockRefreshLiveData is poked so the countdown can be refreshed.
        if (SinglePhotoFragment.shouldShowWidgetGuide(feedModel) && DataStoreStorageKt.getLong("FEED_LOCK_TIME", 0L) == 0L) {
            KvFacade.putGlobal("FEED_LOCK_TIME", System.currentTimeMillis())
            feedVm.lockRefreshLiveData.postValue(Any())
        }

        // 宠物action
        refreshPetAnim()
        updatePetDialog()

    }

    fun showImage() {
        // While the source is loading, the loading drawable is shown. Otherwise img is loaded with
        // rounded corners, blurred (radius 80) while the widget guide shows. runCatching swallows
        // any Glide error.
        val currentFeed = feedItem ?: return
        runCatching {
            if (currentFeed.source?.isLoading() == true) {
                Glide.with(childViewBinding.ivSinglePic.context)
                    .load(R.drawable.icon_loading)
                    .placeholder(R.drawable.icon_loading)
                    .error(R.drawable.icon_loading)
                    .into(childViewBinding.ivSinglePic)
            } else {
                Glide.with(childViewBinding.ivSinglePic.context)
                    .load(currentFeed.source?.img.stringOrDefault())
                    .placeholder(R.drawable.icon_loading)
                    .transform(RoundedCorners(UIUtils.getPixels(20f)))
                    .let {
                        if (SinglePhotoFragment.shouldShowWidgetGuide(feedModel)) {
                            it.apply(RequestOptions.bitmapTransform(GlideBlurTransformation(80, 1f)))
                        } else {
                            it
                        }
                    }
                    .error(R.drawable.icon_loading)
                    .into(childViewBinding.ivSinglePic)

                MDLog.d("testSinglePhoto", "handlerLive ")
            }
        }
    }

    fun refreshPetAnim() {
        // The view is paused before loading a new path, so the previous composition stops first.
        // playState becomes 1 only when the async load returns a non-null composition.
        val remoteDetail = feedModel ?: return
        val isPetVisible = isPetVisible()
        viewBinding.petAnimView.visibility = if (isPetVisible) View.VISIBLE else View.GONE
        if (isPetVisible) {
            viewBinding.petAnimView.pause()
            viewBinding.petAnimView.setRepeatCount(-1)
            viewBinding.petAnimView.setPathAsync(remoteDetail.pet?.playPre.stringOrDefault()) { composition ->
                val cop = composition
                if (cop != null) {
                    viewBinding.petAnimView.setComposition(cop)
                    viewBinding.petAnimView.play()
                    playState = 1
                }
            }
        }
    }

    fun onAfterAnimLoaded(file: PAGFile?) {
        // A null file is ignored. Otherwise the file plays with repeat count 1 and playState
        // becomes 2.
        if (file != null) {
            val playListener = object : PAGImageView.PAGImageViewListener {
                override fun onAnimationCancel(view: PAGImageView?) {
                    MDLog.d("dfdf", "onAnimationCancel ")
                }

                override fun onAnimationEnd(view: PAGImageView?) {
                    MDLog.d("dfdf", "onAnimationEnd ")
                    // The listener removes itself when the animation ends, so later compositions
                    // do not trigger it, then returns to the pre-animation through refreshPetAnim.
                    viewBinding.petAnimView.removeListener(this)
                    lifecycleScope.launch(Dispatchers.Main) {
                        refreshPetAnim()
                    }
                }

                override fun onAnimationRepeat(view: PAGImageView?) {
                    MDLog.d("dfdf", "onAnimationRepeat ")
                }

                override fun onAnimationStart(view: PAGImageView?) {}

                override fun onAnimationUpdate(view: PAGImageView?) {}
            }
            lifecycleScope.launch(Dispatchers.Main) {
                viewBinding.petAnimView.setComposition(file)
                viewBinding.petAnimView.setRepeatCount(1)
                viewBinding.petAnimView.addListener(playListener)
                viewBinding.petAnimView.play()
                playState = 2
            }
        }
    }

    fun playFeedVideo() {
        // Each guard returns early: not resumed, no item, widget guide shown, still loading, no
        // video URL, or another user's live feed (not local, isLiveFeed 1, liveFeedStatus 0).
        if (!isResumed) return
        val currentFeed = feedItem ?: return
        if (SinglePhotoFragment.shouldShowWidgetGuide(feedModel)) return
        if (currentFeed.source?.isLoading() == true) return
        val video = currentFeed.source?.video
        if (video.isNullOrEmpty()) return
        if (currentFeed is CommonFeedTheme) {
            if (currentFeed.source?.run {
                    owner.orDefault() != UserKt.getUserId() && !isLocalFeed && isLiveFeed == 1 && liveFeedStatus == 0
                } == true) return
        }
        // A container that already has children means a player exists, so repeated onResume calls
        // do not stack VideoViews.
        if (currentFeed.source?.type == 2&&childViewBinding.videoContainer.childCount==0) {
            val videoView = VideoView(childViewBinding.videoContainer.context)
            childViewBinding.videoContainer.addView(videoView, -1, -1)
            // A cached local file is used when VideoFileCache has a path for the URL. Otherwise
            // the remote URL is streamed.
            if(TextUtils.isEmpty(VideoFileCache.instance.getCachedPath(currentFeed.source?.video.stringOrDefault()))){
                videoView.setDataSource(currentFeed.source?.video)
            }else{
                videoView.setDataSource(VideoFileCache.instance.getCachedPath(currentFeed.source?.video.stringOrDefault()))
            }

            videoView.setLooping(true)
            // Playback starts unmuted and looping once async preparation finishes.
            videoView.prepareAsync {
                videoView.start()
                videoView.setMuted(false)
            }
        }
    }

    fun showPropResultDialog() {
        val model = feedItem?.source ?: return
        if (model.propFinish == 1) {
            // propDetail must hold JSON object text, because JSONObject throws on anything else.
            // optString returns an empty string for a missing key.
            val json = JSONObject(feedItem?.source?.propDetail.stringOrDefault())
            val videoCover = json.optString("finalVideoCover")
            val videoUrl = json.optString("finalVideoUrl")
            val dialog = LossFaceSuccessDialog()
            dialog.videoCover = videoCover
            dialog.videoUrl = videoUrl
            dialog.feedId = feedItem?.source?.id.stringOrDefault()
            dialog.safeShow(childFragmentManager, "LossFaceSuccessDialog")
        } else if (model.propOffline == 1) {
            ToastUtil.show("活动已结束", 0)
        }
    }
}
