/*
 * Shows a horizontal strip of feed photos and three tip banners for a camera prop, inside a parent
 * SingleCameraFragment. onPostInit gets a local PhotoPickViewModel and, when that parent exists,
 * the parent's CameraViewModel and PropViewModel2. onViewInitialized then wires their LiveData to
 * small private methods that update the binding's views. A photo picked from the strip, or from a
 * Lua image-list dialog that replies over EventBus, is posted to photoLive, and 0 is posted to
 * feedVisibilityLive, which hides and empties the strip. feedViewModel is lateinit, so onPostInit
 * must run before onViewInitialized or onPropModelChanged read it.
 */
package com.pelrotia.tietie.camera.prop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.album3.PhotoPickViewModel
import app.album3.getFeedContinuation
import app.camera.action.CameraViewModel
import app.camera.prop.FeedItemModel
import app.camera.prop.PropViewModel2
import app.config.FriendUrls
import app.list.BaseModel
import app.list.ChatAdapter2
import app.list.ModelViewHolder
import app.list.event.ClickEventHook
import app.config.ProfileUrls
import app.mls.bridge.BridgeEvent
import app.ui.binding.LinearRecyclerBinding
import app.util2.EventTracker
import app.util2.openLuaDialog
import app.util2.openLuaPresentLogged
import app.util2.setThrottledClickListenerDefault
import com.google.gson.Gson
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.base.BaseFragment
import com.pelrotia.tietie.camera.SingleCameraFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

class PropFeedFragment : BaseFragment<LinearRecyclerBinding>() {

    /**
     * Created on first use and shared by the RecyclerView, updateFeedVisibility and
     * onPhotoListChanged, so they all work on the same model list.
     */
    val adapter by lazy { ChatAdapter2() }
    /**
     * Both view models stay null when there is no SingleCameraFragment parent; every use goes
     * through ?. so prop state is then ignored.
     */
    var cameraViewModel: CameraViewModel? = null
    var propViewModel: PropViewModel2? = null
    /**
     * Hash-based id that an image-list page's pick must carry, so bridge events meant for another
     * instance are ignored.
     */
    val notificationId = hashCode().toString()
    lateinit var feedViewModel: PhotoPickViewModel
    /**
     * Kept as one instance so showAlbumTips can pass the same Runnable to removeCallbacks; a fresh
     * lambda could not be cancelled.
     */
    val hideAlbumTipsTask: Runnable = Runnable { hideAlbumTips() }

    private fun hideAlbumTips() {
        val binding = viewBinding as LinearRecyclerBinding
        binding.secondLinear.visibility = View.GONE
    }

    /**
     * A null or empty text hides the banner, but the text is assigned in every case.
     */
    private fun updateAlbumLockTips(tips: String?) {
        val binding = viewBinding as LinearRecyclerBinding
        binding.firstLinear.visibility = if (!tips.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.firstText.text = tips
    }

    /**
     * Only 0 clears the strip: it scrolls to the start, empties the models and reports the removed
     * range, so 5 items give notifyItemRangeRemoved(0, 5). Only 1 shows the strip and divider; 0,
     * null or any other value hides them.
     */
    private fun updateFeedVisibility(v: Int?) {
        val binding = viewBinding as LinearRecyclerBinding
        if (v == 0) {
            binding.recyclerView.scrollToPosition(0)
            adapter.models.apply {
                val size = this.size
                clear()
                adapter.notifyItemRangeRemoved(0, size)
            }
        }
        binding.recyclerView.visibility = if (v == 1) View.VISIBLE else View.GONE
        binding.divider.visibility = if (v == 1) View.VISIBLE else View.GONE
    }

    /**
     * Non-empty text shows the banner and schedules hideAlbumTipsTask after 3000 ms; empty text
     * cancels that pending hide and hides the banner at once.
     */
    private fun showAlbumTips(tips: String) {
        val binding = viewBinding as LinearRecyclerBinding
        if (tips.isEmpty()) {
            binding.secondLinear.removeCallbacks(hideAlbumTipsTask)
            binding.secondLinear.visibility = View.GONE
        } else {
            binding.secondText.text = tips
            binding.secondLinear.visibility = View.VISIBLE
            binding.secondLinear.postDelayed(hideAlbumTipsTask, 3000)
        }
    }

    /**
     * Acts only when the changed model is the selected prop and showCorridor() is true. If
     * photoLive already holds a photo, the same value is posted again so its observers run once
     * more. Otherwise, if the strip is hidden and cameraSize is 0, the feed is loaded with
     * continuation "1" and 1 is posted to show the strip.
     */
    private fun onPropModelChanged(vm: PropViewModel2, model: PropModel) {
        val binding = viewBinding as LinearRecyclerBinding
        if (model.id == vm.selectedPropLive.value?.id && model.showCorridor()) {
            val value = vm.photoLive.value
            value?.let {
                vm.photoLive.postValue(it)
            }
            if (value == null) {
                if (binding.recyclerView.visibility != View.VISIBLE) {
                    if (cameraViewModel?.cameraSize?.value == 0) {
                        feedViewModel.launchApi(true) { feedViewModel.getFeedContinuation("1") }
                        vm.feedVisibilityLive.postValue(1)
                    }
                }
            }
        }
    }

    /**
     * Non-empty text shows the lock banner and logs "to_add_show" with prod_id. With no selected
     * prop the id is null, and toString() sends "null". runCatching keeps a tracking failure from
     * breaking the UI update.
     */
    private fun updateLockTips(vm: PropViewModel2, event: String?) {
        val binding = viewBinding as LinearRecyclerBinding
        binding.thirdLinear.visibility = if (!event.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.fourthText.text = event
        if (!event.isNullOrEmpty()) {
            val map = mutableMapOf("prod_id" to vm.selectedPropLive.value?.id.toString())
            runCatching {
                if (map.isNotEmpty()) {
                    val json = JSONObject()
                    for ((key, value) in map) {
                        json.put(key, value)
                    }
                }
                EventTracker.track("to_add_show", map)
            }
        }
    }

    private fun updateTitle(title: String?) {
        val binding = viewBinding as LinearRecyclerBinding
        binding.thirdText.text = title
    }

    /**
     * Copies the incoming list so it is left unchanged, then puts an isSelectFeed entry at index
     * 0; that slot is what the click hook treats as "open the image list". Three photos become
     * four items.
     */
    private fun onPhotoListChanged(list: MutableList<PhotoModel>) {
        list.toMutableList().apply {
            add(0, PhotoModel(isSelectFeed = true))
        }.map { FeedItemModel(it) }.let { adapter.setItems(it) }
    }

    /**
     * Reacts only to "ImagesListDidSelectedAction" events whose notificationId equals this
     * fragment's. A url that is not a String leaves img null, and the strip is hidden afterwards.
     */
    @Subscribe
    fun onMLNEvent(event: BridgeEvent) {
        if (event.name == "ImagesListDidSelectedAction") {
            if (event.eventMsg?.get("notificationId") == notificationId) {
                propViewModel?.apply {
                    photoLive?.postValue(PhotoModel().apply {
                        img = event.eventMsg?.get("url") as? String
                    })
                }
                propViewModel?.feedVisibilityLive?.postValue(0)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the EventBus.getDefault().register(this) call made in initView, so each view is registered once.
        EventBus.getDefault().unregister(this)
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): LinearRecyclerBinding {
        val view = inflater.inflate(R.layout.fragment_prop_feed, container, false)
        // Looks up each bound view in turn; the id of the first one missing is reported.
        var missingId = R.id.llAlbumLockTips
        run {
            val llAlbumLockTips = view.findViewById<LinearLayout>(R.id.llAlbumLockTips) ?: return@run
            missingId = R.id.llAlbumTips
            val llAlbumTips = view.findViewById<LinearLayout>(R.id.llAlbumTips) ?: return@run
            missingId = R.id.llLockTips
            val llLockTips = view.findViewById<LinearLayout>(R.id.llLockTips) ?: return@run
            missingId = R.id.rvFeed
            val rvFeed = view.findViewById<RecyclerView>(R.id.rvFeed) ?: return@run
            missingId = R.id.tvAlbumLockTips
            val tvAlbumLockTips = view.findViewById<TextView>(R.id.tvAlbumLockTips) ?: return@run
            missingId = R.id.tvAlbumTips
            val tvAlbumTips = view.findViewById<TextView>(R.id.tvAlbumTips) ?: return@run
            missingId = R.id.tvGotoTips
            val tvGotoTips = view.findViewById<TextView>(R.id.tvGotoTips) ?: return@run
            missingId = R.id.tvLockTips
            val tvLockTips = view.findViewById<TextView>(R.id.tvLockTips) ?: return@run
            missingId = R.id.vBg
            val vBg = view.findViewById<View>(R.id.vBg) ?: return@run
            // The root is cast to ConstraintLayout, so a layout with a different root type throws
            // here.
            return LinearRecyclerBinding(
                view as ConstraintLayout, llAlbumLockTips, llAlbumTips, llLockTips, rvFeed,
                tvAlbumLockTips, tvAlbumTips, tvGotoTips, tvLockTips, vBg
            )
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The feed view model belongs to this fragment, while the camera and prop view models come
     * from the parent so that state is shared with it.
     */
    override fun onPostInit() {
        feedViewModel = getFragmentViewModel(PhotoPickViewModel::class.java)
        val singleCameraFragment = findParentFragment(SingleCameraFragment::class.java)
        if (singleCameraFragment != null) {
            cameraViewModel = getViewModel(singleCameraFragment, CameraViewModel::class.java)
            propViewModel = getViewModel(singleCameraFragment, PropViewModel2::class.java)
        }
    }

    /**
     * Posting "" makes updateLockTips hide the lock banner without logging a show event.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        propViewModel?.lockTipsLive?.postValue("")
        val binding = viewBinding as LinearRecyclerBinding

        binding.recyclerView.apply {
            layoutManager =
                LinearLayoutManager(this@PropFeedFragment.mContext).also { it.orientation = LinearLayoutManager.HORIZONTAL }
            // Turning off change animations makes item updates rebind in place rather than
            // cross-fade.
            if (this.itemAnimator is SimpleItemAnimator) {
                (this.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                this.itemAnimator?.changeDuration = 0
            }
            adapter = this@PropFeedFragment.adapter
            this@PropFeedFragment.adapter.addEventHook(object : ClickEventHook<ModelViewHolder>(ModelViewHolder::class.java) {

                override fun getClickViews(viewHolder: ModelViewHolder): MutableList<View> {
                    return mutableListOf(viewHolder.itemView)
                }

                override fun onClick(
                    v: View, viewHolder: ModelViewHolder, position: Int, model: BaseModel<*>
                ) {
                    propViewModel?.apply {
                        // Because apply is inline, these returns leave onClick itself.
                        if (model !is FeedItemModel) return
                        // Position 0 is the select-feed entry added by onPhotoListChanged. It
                        // opens the Lua image list with this fragment's notificationId so that the
                        // reply reaches onMLNEvent, and it needs both cameraViewModel and a
                        // context.
                        if (position == 0) {
                            if (cameraViewModel == null) return
                            val activity = this@PropFeedFragment.context ?: return
                            val args = Gson().toJson(
                                mapOf(
                                    "config" to mapOf(
                                        "notificationId" to notificationId,
                                    )
                                )
                            )
                            openLuaDialog(
                                activity,
                                ProfileUrls.cameraImageListUrl,
                                height = 578,
                                extraInitMapStr = args
                            )
                            return
                        }
                        // Any other position posts its photo directly and hides the strip, the
                        // same as an image-list reply.
                        photoLive?.postValue(model.photo)
                        feedVisibilityLive.postValue(0)
                    }
                }
            }
            )
        }

        // A tap on the lock banner logs "to_add_clk" with the selected prop id ("null" when there
        // is none) and opens the friend list with source "locked_prop". It does nothing without an
        // activity.
        binding.thirdLinear.setThrottledClickListenerDefault {
            activity?.apply {
                val map = mutableMapOf("prod_id" to propViewModel?.selectedPropLive?.value?.id.toString())
                runCatching {
                    if (map.isNotEmpty()) {
                        val json = JSONObject()
                        for ((key, value) in map) {
                            json.put(key, value)
                        }
                    }
                    EventTracker.track("to_add_clk", map)
                }
                openLuaPresentLogged(
                    this,
                    FriendUrls.friendListUrl,
                    extraInitMapStr = Gson().toJson(mapOf("key_source" to "locked_prop", "key_action" to ""))
                )
            }
        }

        // The album lock banner first tells the parent SingleCameraFragment to leave album
        // preview, then opens the friend list with source "album_photo_preview".
        binding.firstLinear.setThrottledClickListenerDefault {
            activity?.apply {
                runCatching {
                    EventTracker.track("album_photo_preview_locked_to_add_click", null)
                }
                this@PropFeedFragment.findParentFragment(SingleCameraFragment::class.java)?.apply {
                    exitAlbumPreview()
                }
                openLuaPresentLogged(
                    this,
                    FriendUrls.friendListUrl,
                    extraInitMapStr = Gson().toJson(
                        mapOf(
                            "key_source" to "album_photo_preview",
                            "key_action" to ""
                        )
                    )
                )
            }
        }
    }

    /**
     * Observers use viewLifecycleOwner, so they stop with the view and are added again on each new
     * view. Prop observers are attached only when propViewModel was found in onPostInit.
     */
    override fun onViewInitialized() {
        feedViewModel.selectedPhotos.observe(viewLifecycleOwner) { onPhotoListChanged(it.toMutableList()) }
        propViewModel?.apply {
            feedVisibilityLive.observe(viewLifecycleOwner, ::updateFeedVisibility)
            propIdLive.observe(viewLifecycleOwner, ::showAlbumTips)
            lastSelectedPropLive.observe(viewLifecycleOwner, {
                this@PropFeedFragment.onPropModelChanged(this, it)
            })
            lockTipsLive.observe(viewLifecycleOwner, {
                this@PropFeedFragment.updateLockTips(this, it)
            })
            titleLive.observe(viewLifecycleOwner, ::updateTitle)
            albumLockTipsLive.observe(viewLifecycleOwner, ::updateAlbumLockTips)
        }
    }
}
