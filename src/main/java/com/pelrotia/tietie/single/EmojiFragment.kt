/*
 * Shows a full-screen dialog with a grid of emojis loaded for remoteId, and embeds a
 * SingleCameraFragment child into cameraContainer when openCamera is called with an emoji. setMode
 * is the single switch between browse, shoot and preview. It toggles which views are visible,
 * sends analytics on transitions and refreshes the description text. The camera's state LiveData
 * feeds setMode, and a type 1 publish uploads a like through EmojiLikeViewModel; a successful like
 * result dismisses the dialog. The back key and the exit button both route through handleBack, and
 * destroying the view finishes the host activity.
 */
package com.pelrotia.tietie.single

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BaseDialogFragment
import com.pelrotia.tietie.camera.CameraOption
import com.pelrotia.tietie.camera.SingleCameraFragment
import com.pelrotia.tietie.upload.PublishResult
import com.pelrotia.tietie.util.LoadingDialog
import com.pelrotia.tietie.util.dismissSafely
import com.pelrotia.tietie.util.dpToPx
import com.pelrotia.tietie.util.setDebouncedClickListener
import app.util2.stringOrDefault

import app.list.SettingAdapter as SimpleModelAdapter
import app.camera.action.CameraViewModel as CameraFragmentViewModel
import app.camera.action.FragmentTransactions as FragmentNavigator
import core.tietie.app.databinding.FragmentEmojiBinding
import core.tietie.app.emoji.EmojiViewModel
import core.tietie.app.emoji.LoadEmojiListCallback
import core.tietie.app.emoji.LoadEmojiListTask
import core.tietie.app.emojiitem.EmojiClickHook
import core.tietie.app.emojiitem.EmojiItemHook
import core.tietie.app.emojiitem.EmojiItemModel
import core.tietie.app.realmoji.like.EmojiLikeViewModel
import core.tietie.app.realmoji.like.UploadLikeCallback
import core.tietie.app.realmoji.like.UploadLikeTask
import app.util2.EventTracker as AnalyticsTracker

import java.io.File

import org.json.JSONObject

/**
 * Implements DialogInterface.OnKeyListener so that onCreateView can register the fragment on its
 * own dialog and route the back key to handleBack.
 */
class EmojiFragment : BaseDialogFragment<FragmentEmojiBinding>(), DialogInterface.OnKeyListener {

    private var cameraFragment: SingleCameraFragment? = null

    private var viewModel: EmojiViewModel? = null
    private var likeViewModel: EmojiLikeViewModel? = null
    /**
     * Set by openCamera, read for the emoji_id analytics field in setMode, and cleared whenever
     * the fragment returns to browse mode.
     */
    private var emojiId: String? = null
    /**
     * Both ids start empty. getInstance assigns them directly and also stores them in arguments,
     * and initView re-reads arguments, keeping the current value when a key is missing.
     */
    private var remoteId: String = ""
    private var feedId: String = ""

    /**
     * Lazy and nullable: if the fragment has no context on first access it stays null for good.
     * initList and publishMedia show it; both observers dismiss it.
     */
    private val loadingDialog by lazy {
        context?.let { LoadingDialog(it) }
    }

    /**
     * Reused across emissions; the emojiList observer clears and refills it before handing it to
     * the adapter.
     */
    private var emojiItems = mutableListOf<EmojiItemModel>()
    private val adapter: SimpleModelAdapter by lazy { SimpleModelAdapter() }

    // MODE_DEFAULT until the first switch, MODE_BROWSE while choosing an emoji,
    // otherwise one of the SingleCameraFragment states
    private var mode = MODE_DEFAULT

    /**
     * Order matters: the view models must exist before initEvent observes them and initData
     * launches the request, and initList shows the loading dialog before the request starts.
     */
    override fun initView() {
        arguments?.let {
            remoteId = it.getString("remoteId", remoteId)
            feedId = it.getString("feedId", feedId)
        }
        initViewModel()
        initList()
        initEvent()
        initData()
    }

    /**
     * Does nothing until the emoji list has loaded; the emojiList observer calls it again so the
     * text appears on first load. Browse mode shows listDesc, and any other mode shows
     * captureDesc.
     */
    private fun updateDesc() {
        val mode = mode
        viewModel?.emojiList?.value?.let {
            if (mode == MODE_BROWSE) {
                viewBinding.tvDesc.text = it.listDesc
            } else {
                viewBinding.tvDesc.text = it.captureDesc
            }
        }
    }

    private fun initData() {
        viewModel?.also {
            val remoteId = remoteId
            // The response reaches the UI only through the emojiList observer registered in
            // initEvent.
            it.launchRequest(true, LoadEmojiListTask(it, remoteId), LoadEmojiListCallback(it))
        }
        // Coming from MODE_DEFAULT, this logs realmoji_choose_show but not return_clk, because the
        // previous mode was not the shoot state.
        setMode(MODE_BROWSE)
    }

    private fun initEvent() {
        viewBinding.root.setDebouncedClickListener {  }
        adapter.addEventHook(EmojiClickHook(this, EmojiItemModel.ViewHolder::class.java))
        adapter.addEventHook(EmojiItemHook(this, EmojiItemModel.ViewHolder::class.java))

        // A null list yields an empty grid. Each emission replaces the items and hides the loading
        // dialog.
        viewModel?.emojiList?.observe(viewLifecycleOwner, Observer { resp ->
            updateDesc()
            emojiItems.clear()
            for (emoji in resp.list ?: emptyList()) {
                emojiItems.add(EmojiItemModel(emoji))
            }
            adapter.setItems(emojiItems)
            loadingDialog?.dismissIfShowing()
        })
        // The loading dialog is hidden on any result, but the dialog closes only on success, so a
        // failed upload leaves the user in the current camera mode.
        likeViewModel?.likeResult?.observe(viewLifecycleOwner, Observer {
            loadingDialog?.dismissIfShowing()
            if (it.success) {
                dismissSafely()
            }
        })

        // setMode makes this button visible only in the shoot state; the browse branch covers a
        // tap that lands while the button is being hidden.
        viewBinding.ivExitCamera.setDebouncedClickListener { if (mode == MODE_BROWSE) {
                dismissSafely()
            } else {
                handleBack()
            }
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(EmojiViewModel::class.java)
        likeViewModel = ViewModelProvider(this).get(EmojiLikeViewModel::class.java)
    }

    private fun initList() {
        // Three columns with vertical scrolling turned off on the layout manager.
        viewBinding.rvEmojis.layoutManager = object : GridLayoutManager(context, 3) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        viewBinding.rvEmojis.adapter = adapter
        // Hidden again by the emojiList observer once the request started in initData delivers
        // data.
        loadingDialog?.show()
    }

    /**
     * Browse closes the dialog, and shoot removes the camera child and returns to browse. Preview
     * asks the camera to refresh its own state, and the next state it emits reaches setMode
     * through the observer set in openCamera. MODE_DEFAULT does nothing.
     */
    private fun handleBack() {
        val mode = mode
        if (mode == MODE_BROWSE) {
            dismissSafely()
        } else if (mode == SingleCameraFragment.shootState()) {
            cameraFragment?.let { FragmentNavigator.removeChildFragment(this, it) }
            setMode(MODE_BROWSE)
        } else if (mode == SingleCameraFragment.previewState()) {
            cameraFragment?.refreshState()
        }
    }

    /**
     * The previous mode is captured before assignment so transitions can be detected. For example,
     * shoot to preview logs shoot_clk with emoji_id, while shoot to browse logs
     * realmoji_choose_show and return_clk. Each analytics call sits in runCatching, so a tracking
     * failure cannot stop the visibility change.
     */
    private fun setMode(newMode: Int) {
        val originalMode = this.mode
        this.mode = newMode
        if (newMode == MODE_BROWSE) {
            viewBinding.ivExitCamera.visibility = View.INVISIBLE
            viewBinding.cameraContainer.visibility = View.INVISIBLE
            viewBinding.rvEmojis.visibility = View.VISIBLE

            if (originalMode != MODE_BROWSE) {
                runCatching {
                    AbstractGrowingIO.getInstance().track("realmoji_choose_show")
                    AnalyticsTracker.logEvent("realmoji_choose_show", null)
                }
            }
            if (originalMode == SingleCameraFragment.shootState()) {
                val moji_id = this.emojiId.stringOrDefault()
                val trackMap: Map<String, String> = mapOf("emoji_id" to moji_id)
                runCatching {
                    if (trackMap.isNotEmpty()) {
                        val json = JSONObject()
                        for ((key, value) in trackMap) {
                            json.put(key, value)
                        }
                        AbstractGrowingIO.getInstance().track("return_clk", json)
                    } else {
                        AbstractGrowingIO.getInstance().track("return_clk")
                    }
                    AnalyticsTracker.logEvent("return_clk", trackMap)
                }
            }
            // Cleared after the return_clk event above has read it, so the next camera session
            // must set it again in openCamera.
            this.emojiId = null
        } else if (newMode == SingleCameraFragment.shootState()) {
            viewBinding.ivExitCamera.visibility = View.VISIBLE
            viewBinding.cameraContainer.visibility = View.VISIBLE
            viewBinding.rvEmojis.visibility = View.INVISIBLE

            if (originalMode == MODE_BROWSE) {
                runCatching {
                    AbstractGrowingIO.getInstance().track("realmoji_shoot_show")
                    AnalyticsTracker.logEvent("realmoji_shoot_show", null)
                }
            }
        } else if (newMode == SingleCameraFragment.previewState()) {
            // The exit button is hidden during preview; the back key still works there through
            // onKey and handleBack.
            viewBinding.ivExitCamera.visibility = View.INVISIBLE
            viewBinding.cameraContainer.visibility = View.VISIBLE
            viewBinding.rvEmojis.visibility = View.INVISIBLE

            if (originalMode == SingleCameraFragment.shootState()) {
                val moji_id = this.emojiId.stringOrDefault()
                val trackMap: Map<String, String> = mapOf("emoji_id" to moji_id)
                runCatching {
                    if (trackMap.isNotEmpty()) {
                        val json = JSONObject()
                        for ((key, value) in trackMap) {
                            json.put(key, value)
                        }
                        AbstractGrowingIO.getInstance().track("shoot_clk", json)
                    } else {
                        AbstractGrowingIO.getInstance().track("shoot_clk")
                    }
                    AnalyticsTracker.logEvent("shoot_clk", trackMap)
                }
            }
        }
        this.updateDesc()
    }

    /**
     * Records the emoji, builds a fixed camera configuration (front camera, photo only, no saving
     * or doodling) tied to feedId, and adds the camera as a child fragment. If newInstance returns
     * null, nothing is added and the mode stays unchanged.
     */
    fun openCamera(model: EmojiModel) {
        this.emojiId = model.emojiId
        val option = CameraOption.Builder().also { builder ->
            builder.leftRightMargin = dpToPx(requireContext(), 55f)
            builder.cornerRadius = dpToPx(requireContext(), 25f)
            builder.canChangeZoom = true
            builder.canDoodle = false
            builder.canStrogeDirection = false
            builder.canSave = false
            builder.forceFrontCamera = true
            builder.canSwitch = true
            builder.hasBg = false
            builder.hasProp = false
            builder.canRecordVideo = false
            builder.vFeedTopMargin = dpToPx(requireContext(), 92.5f)
            builder.realMoji = CameraOption.RealMojiBusiness(model, feedId)
            builder.mListener = object : CameraOption.CameraActionListener {
                override fun handleAction(fragmentViewModel: CameraFragmentViewModel) {
                    fragmentViewModel.setFrom("EMOJI")
                    // Observed with the fragment itself, not viewLifecycleOwner, as lifecycle
                    // owner. Only the shoot and preview states are forwarded to setMode; any other
                    // state is ignored.
                    fragmentViewModel.state.observe(this@EmojiFragment, Observer { state ->
                        if (state == SingleCameraFragment.shootState()) {
                            setMode(SingleCameraFragment.shootState())
                        } else if (state == SingleCameraFragment.previewState()) {
                            setMode(SingleCameraFragment.previewState())
                        }
                    })
                }

                override fun publishMedia(path: String, type: Int, extraParams: Map<String, String>, originParams: Map<String, String>, function: (Boolean, PublishResult?) -> Unit) {
                    // Only type 1 media starts an upload; other types return without doing
                    // anything.
                    if (type == 1) {
                        loadingDialog?.show()
                        val likeViewModel = likeViewModel
                        if (likeViewModel != null) {
                            val file = File(path)
                            val moji_id = model.emojiId.stringOrDefault()
                            val feedId = feedId
                            // Sends the file as a "like" for feedId and the emoji id; the outcome
                            // arrives through the likeResult observer registered in initEvent.
                            likeViewModel.launchRequest(false, UploadLikeTask(file, "like", feedId, moji_id, likeViewModel), UploadLikeCallback(likeViewModel, feedId))
                        }
                    }
                }

                override fun saveMedia(path: String, type: Int, extraParams: Map<String, String>, originParams: Map<String, String>) {
                }
            }
        }.build()
        val fragment = SingleCameraFragment.newInstance(option)
        this.cameraFragment = fragment
        if (fragment != null) {
            FragmentNavigator.addChildFragment(this, fragment, R.id.cameraContainer)
        }
    }

    override fun onKey(dispatchDialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Reacts only to the back key's ACTION_UP (value 1) on this fragment's own dialog and
        // consumes it. Every other key or action returns false and keeps the dialog's default
        // handling.
        return if (dispatchDialog == this.dialog && keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == 1) {
            handleBack()
            true
        } else false
    }

    override fun createViewBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentEmojiBinding {
        return FragmentEmojiBinding.inflate(inflater)
    }

    override fun getTheme(): Int {
        return R.style.fullScreenDialogTheme
    }

    /**
     * Ties the host activity's lifetime to this view: when the view is destroyed, an Activity
     * context is finished.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (context as? Activity)?.finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registered before the view is built. When the fragment has no dialog, the call is
        // skipped and the back key never reaches onKey.
        dialog?.setOnKeyListener(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object {
        @JvmStatic
        fun getInstance(remoteId: String, feedId: String) = EmojiFragment().also {
            it.remoteId = remoteId
            it.feedId = feedId
            it.arguments = Bundle().apply {
                putString("remoteId", remoteId)
                putString("feedId", feedId)
            }
        }

        /**
         * Negative fragment-local modes. setMode and handleBack compare them against the camera's
         * shootState and previewState values.
         */
        private const val MODE_DEFAULT = -2
        private const val MODE_BROWSE = -1
    }
}
