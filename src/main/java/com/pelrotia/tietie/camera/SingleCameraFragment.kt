package com.pelrotia.tietie.camera

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.beauty.BeautyMarker
import app.camera.addChildFragment
import app.camera.action.AlbumClickHandler
import app.camera.action.CameraPermissionHelper
import app.camera.action.CameraTouchListener
import app.camera.action.CameraViewModel
import app.camera.action.CancelClickListener
import app.camera.action.CaptureClickListener
import app.camera.action.CurrentEffectClickListener
import app.camera.action.KeyboardHideTouchListener
import app.camera.action.PhotoModeClickHandler
import app.camera.action.PreviewLockedClickAction
import app.camera.action.PropButtonClickListener
import app.camera.action.ShowInputTextClickHandler
import app.camera.action.TextStickerClickHandler
import app.camera.action.VideoModeClickHandler
import app.camera.action.RecordToggleAction
import app.camera.action.ZoomController
import app.camera.prop.AddPropOption
import app.camera.prop.PropOption
import app.camera.action.MaskUtil
import app.camera.action.ChangeTieMaskBgJob
import app.common.coroutine.AppDispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.camera.prop.PropShowState
import app.camera.prop.PropViewModel2
import app.camera.prop.special.SpecialPropViewModel2
import com.pelrotia.tietie.camera.prop.PropModel
import app.ui.binding.EditorBinding
import app.util2.setThrottledClickListener
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BaseFragment
import com.pelrotia.tietie.camera.crop.CropFragment
import com.pelrotia.tietie.camera.prop.PropAnchor
import com.pelrotia.tietie.util.LoadingDialog
import common.toast.ToastUtil
import render.engine.LightningRecorder
import app.camera.action.FragmentTransactions
import app.feed.event.ShowCropEvent
import android.net.Uri
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File
import java.io.FileOutputStream

/**
 * The camera screen that the home camera page ([CameraFragment]) and the other shooting pages
 * host: preview, shooting modes, props and the effect bridges. Its options come in the
 * "option" argument ([CameraOption]).
 */
class SingleCameraFragment : BaseFragment<EditorBinding>() {

    lateinit var cameraOption: CameraOption

    lateinit var propViewModel: PropViewModel2

    val permissionHelper by lazy { CameraPermissionHelper(this) }

    /** Whether the camera recorder has been set up (it needs the camera permission). */
    var recorderReady = false

    /** Whether a video is being recorded. */
    var recording = false

    /** Whether the crop frame is on (the shot is sent as a crop). */
    @JvmField
    var cropActive = false

    /** Whether sending to friends depends on [canSendFriend]. */
    var limitSendFriend = false

    /** The prop applied to the preview, if any. */
    @JvmField
    var lastProp: PropModel? = null

    /** The pet prop currently bound to the preview, if any. */
    var currentPetPropId: String? = null

    /** Whether the selected prop's sticker is loaded in the effect engine. */
    var stickerLoaded = false

    var specialPropActive = false
    var specialPropPanelShowing = false
    var overlayShowing = false
    var state = SHOOT_STATE

    /**
     * The shooting step: 0 live preview, 1 a photo in preview (crop or text next), 2 recording,
     * 3 a video/effect result in preview. Mirrored to the view model's cameraSize for the host.
     */
    @JvmField var captureMode = 0

    /** The camera's render engine and device; set up by [initRecorder]. */
    @JvmField var beautyFilter: BeautyMarker? = null
    @JvmField var zoomController: ZoomController? = null
    /** The effect script's bridge: the photo behind a corridor prop goes to the engine through it. */
    val affinityHandler = AffinityEffectHandler()
    @JvmField var cropFragment: CropFragment? = null
    @JvmField var stickerDoodlePanel: app.camera.action.StickerDoodlePanel? = null

    /** The prop bound to the preview, the one used before it, and one waiting for the shot. */
    @JvmField var currentProp: PropModel? = null
    @JvmField var pendingProp: PropModel? = null
    @JvmField var currentSpecialProp: PropModel? = null
    @JvmField var currentStickerId: String? = null

    /** A shot was asked for while the camera could not take it; it is taken once it can. */
    @JvmField var isCapturing = false
    @JvmField var needCheck = false

    /** The photo or video waiting in preview, and the activity parameter it is published with. */
    @JvmField var resultVideoPath = ""
    @JvmField var activityTransfer = ""
    var photoPath = ""

    /** The prop panel (general and magic strips), shown while the prop state says so. */
    val propFragment by lazy { com.pelrotia.tietie.camera.prop.PropFragment() }

    /** The special prop cards (first intro, lucky, received and current effect). */
    val specialPropFragment by lazy { com.pelrotia.tietie.camera.prop.special.SpecialPropFragment() }

    private var pendingAction: (() -> Unit)? = null
    private var loadingDialog: LoadingDialog? = null

    /** The view model this screen shares with its host ([CameraOption.mListener]). */
    val fragmentViewModel: CameraViewModel by lazy { ViewModelProvider(this).get(CameraViewModel::class.java) }

    val specialPropViewModel: SpecialPropViewModel2 by lazy {
        ViewModelProvider(requireActivity()).get(SpecialPropViewModel2::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraOption = arguments?.getParcelable("option") ?: CameraOption.Builder().build()
        // Scoped to this screen: the prop panel and its strips take it from here.
        propViewModel = ViewModelProvider(this).get(PropViewModel2::class.java)
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): EditorBinding =
        EditorBinding.inflate(inflater, parent, false)

    override fun initView() {
        fragmentViewModel.propViewModel = propViewModel
        cameraOption.mListener?.handleAction(fragmentViewModel)
        viewBinding.surfaceView.setOnTouchListener(CameraTouchListener(this))
        viewBinding.recordView.setThrottledClickListener(onClick = RecordToggleAction(this))
        // 取消 also drops a recorded video, back to the live camera.
        viewBinding.cancelText.setThrottledClickListener { CancelClickListener(this).invoke(it); if (captureMode == 3) refreshState() }
        viewBinding.doneText.setThrottledClickListener(onClick = CaptureClickListener(this))
        viewBinding.image2.setThrottledClickListener(onClick = PropButtonClickListener(this))
        // The album button: the local album sheet, whose picked photo comes back as a ShowCropEvent.
        viewBinding.roundImage.setThrottledClickListener { AlbumClickHandler(this).invoke(it) }
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        viewBinding.image3.setThrottledClickListener { TextStickerClickHandler(this).invoke(it) }
        viewBinding.text3.setThrottledClickListener { PhotoModeClickHandler(this).invoke(it) }
        viewBinding.text4.setThrottledClickListener { VideoModeClickHandler(this).invoke(it) }
        viewBinding.tvText.setThrottledClickListener { ShowInputTextClickHandler(this).invoke(it) }
        viewBinding.icon2.setThrottledClickListener { CurrentEffectClickListener(this).invoke(it) }
        viewBinding.overlay.setThrottledClickListener { PreviewLockedClickAction(this).invoke(it) }
        // The home page's "retake" clicks this one.
        viewBinding.image6.setThrottledClickListener { refreshState() }
        viewBinding.root.setOnTouchListener(KeyboardHideTouchListener(this))
        val panelView = layoutInflater.inflate(R.layout.layout_sticker_doodle, viewBinding.previewFrame, false)
        viewBinding.previewFrame.addView(panelView)
        stickerDoodlePanel = app.camera.action.StickerDoodlePanel(panelView, this, fragmentViewModel) { hasPendingResult() }.also {
            it.textClick = { cameraOption.showTextSticker?.invoke() ?: cameraOption.showInputText?.invoke() }
        }
        // A text sticker (the sticker text editor's, or the text input's picture on a shot) goes on the panel.
        fragmentViewModel.stickerData.observe(viewLifecycleOwner) { sticker ->
            stickerDoodlePanel?.let { it.stickerModel = sticker; app.camera.action.StickerDoodlePanel.applyStickerModel(it, sticker) }
        }
        // The text input's picture: on a shot in preview it goes on the shot; on the live camera it is the shot.
        fragmentViewModel.propData.observe(viewLifecycleOwner) { input ->
            if (input?.model == null) return@observe
            if (hasPendingResult()) {
                fragmentViewModel.stickerData.value = app.sticker.text.StickerTextModel(input.text, input.model.textColor,
                    File(input.picPath).inputStream().use(android.graphics.BitmapFactory::decodeStream))
            } else {
                photoPath = input.picPath
                setCaptureMode(1)
            }
        }
        if (!specialPropFragment.isAdded) addChildFragment(specialPropFragment, viewBinding.frame1.id)
        if (!propFragment.isAdded) {
            propFragment.option = PropOption(true, viewBinding.linearLayout2, false, true)
            addChildFragment(propFragment, viewBinding.frame2.id)
        }
        observeProps()
        // A shot for an emoji shows that emoji over the camera.
        cameraOption.realMoji?.let {
            val paper = com.pelrotia.tietie.camera.pager.RealMojiPaperFragment()
            paper.arguments = Bundle().apply { putParcelable("business_realmoji", it) }
            addChildFragment(paper, viewBinding.frame3.id)
        }
        setCaptureMode(0)
        if (permissionHelper.hasCameraPermission()) {
            initRecorder()
        }
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        (beautyFilter as? LightningRecorder)?.stopPreview()
        loadingDialog?.dismissIfShowing()
        super.onDestroyView()
    }

    fun setCaptureMode(mode: Int) {
        // Leaving a shot's preview hides its sticker panel and clears the doodles (while the panel still edits).
        if (mode != 1 && mode != 3) stickerDoodlePanel?.clearEdits()
        captureMode = mode
        state = if (mode == 1 || mode == 3) PREVIEW_STATE else SHOOT_STATE
        recording = mode == 2
        fragmentViewModel.cameraSize.postValue(mode)
        fragmentViewModel.state.postValue(state)
        // A shot in preview shows its result controls and sticker panel; the live camera its shooting controls.
        val preview = state == PREVIEW_STATE
        for (v in listOf(viewBinding.cancelText, viewBinding.tvText, viewBinding.doneText, viewBinding.image6)) v.visibility = if (preview) View.VISIBLE else View.GONE
        for (v in listOf(viewBinding.recordView, viewBinding.text3, viewBinding.text4, viewBinding.roundImage, viewBinding.image2, viewBinding.image3)) v.visibility = if (preview) View.INVISIBLE else View.VISIBLE
        if (preview) stickerDoodlePanel?.showEditor()
    }

    /** A photo or video is waiting in preview. */
    fun hasPendingResult() = captureMode == 1 || captureMode == 3

    /** The camera is shown only where it may be used. */
    fun checkCanShow() = permissionHelper.hasCameraPermission()

    /** Takes a photo now, or once the camera can ([isCapturing]). */
    fun shoot() {
        val recorder = beautyFilter as? LightningRecorder
        val frame = recorder?.takePhoto()
        if (frame == null) {
            isCapturing = true
            return
        }
        isCapturing = false
        val file = File(requireContext().cacheDir, "shot_" + System.currentTimeMillis() + ".jpg")
        FileOutputStream(file).use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        frame.recycle()
        photoPath = file.absolutePath
        setCaptureMode(1)
    }

    /** Starts recording a video (the record view's press) into a new file of the app's. */
    fun beginCapture() {
        (beautyFilter as? LightningRecorder)?.startRecording(File(requireContext().cacheDir, "video_" + System.currentTimeMillis() + ".mp4").absolutePath)
        setCaptureMode(2)
    }

    /** Ends the recording and shows its video for sending; a missing or empty video ends with 录制失败. */
    fun finishCapture() {
        val path = (beautyFilter as? LightningRecorder)?.stopRecording()
        if (path != null && File(path).length() > 0) {
            showVideoPreview(path)
            return
        }
        setCaptureMode(0)
        ToastUtil.show("录制失败", 0)
    }

    /** The record view tapped away from the photo level: the camera opens for shooting. */
    fun startRecordingVideo() {
        fragmentViewModel.cameraLevel.postValue(0)
        onStartPreview()
    }

    /** An effect or video result is shown for sending. */
    fun showVideoPreview(path: String) {
        resultVideoPath = path
        setCaptureMode(3)
    }

    /** Hands a shot to the host to publish; back to the live preview once it is sent. */
    fun publishCapture(path: String, type: Int) {
        if (path.isEmpty()) return
        val extra = if (activityTransfer.isNotEmpty()) mapOf("activity_transfer" to activityTransfer) else emptyMap()
        cameraOption.mListener?.publishMedia(path, type, extra, emptyMap()) { success, _ ->
            if (success) view?.post { refreshState() }
        }
    }

    /** Publishes the shot with the stickers and doodles drawn over it. */
    fun publishWithSticker(withSticker: Boolean, toFriend: Boolean) {
        val source = if (captureMode == 3) resultVideoPath else photoPath
        // The panel's sticker frame holds the doodle canvas and the text stickers.
        val panel = stickerDoodlePanel?.stickerFrame
        if (!withSticker || captureMode == 3 || panel == null || panel.width == 0 || panel.height == 0) {
            publishCapture(source, if (captureMode == 3) 2 else 1)
            return
        }
        val base = File(source).inputStream().use(android.graphics.BitmapFactory::decodeStream) ?: return
        val out = base.copy(Bitmap.Config.ARGB_8888, true)
        base.recycle()
        val canvas = android.graphics.Canvas(out)
        canvas.scale(out.width.toFloat() / panel.width, out.height.toFloat() / panel.height)
        panel.draw(canvas)
        val file = File(requireContext().cacheDir, "sticker_" + System.currentTimeMillis() + ".jpg")
        FileOutputStream(file).use { out.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        out.recycle()
        publishCapture(file.absolutePath, 1)
    }

    /** 完成 on the photo in preview publishes it, with its text ([picPath], the text input's picture, is on it as a sticker) and doodles drawn over it. */
    fun setInputText(show: Boolean, picPath: String) {
        if (!show) return
        if (stickerDoodlePanel?.hasEditContent() == true) publishWithSticker(true, false) else publishCapture(photoPath, 1)
    }

    fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            val dialog = loadingDialog ?: LoadingDialog(requireContext()).also { loadingDialog = it }
            dialog.show()
        } else {
            loadingDialog?.dismissIfShowing()
        }
    }

    /** Opens the prop panel on the given tab and prop. */
    fun selectProp(type: String, id: String) {
        propViewModel.wrapperStateLive.postValue(
            PropShowState(true, PropAnchor(type, id), AddPropOption(cameraOption.canUseMagicProp, true, true))
        )
        propViewModel.pathLive.postValue(type to id)
    }

    /**
     * The prop panel shows while the prop state says so, and its cancel (status 1) closes it. A
     * picked prop is applied: its mask is fetched (downloaded once) and, once ready, it is the
     * preview's prop. The strips' shutter taps and presses come as positions: 1 a photo, 2 a
     * recording starts, 3 it ends.
     */
    private fun observeProps() {
        // The prop lists are fetched once (the prop button needs them); later calls use the cache.
        app.camera.prop.PropManager.requestProp()
        propViewModel.wrapperStateLive.observe(viewLifecycleOwner) {
            viewBinding.frame2.visibility = if (it.isShow) View.VISIBLE else View.GONE
        }
        propViewModel.intLiveB.observe(viewLifecycleOwner) {
            val state = propViewModel.wrapperStateLive.value
            if (it == 1 && state != null && state.isShow) {
                propViewModel.wrapperStateLive.postValue(PropShowState(false, state.anchor, state.option))
            }
        }
        propViewModel.selectedPropLive.observe(viewLifecycleOwner) { prop ->
            currentProp = prop
            if (prop == null) {
                lastProp = null
                return@observe
            }
            MaskUtil.getMaskModel(prop) { loaded, mask ->
                if (mask != null && propViewModel.selectedPropLive.value == loaded) {
                    lastProp = loaded
                    onStickerLoaded()
                }
                propViewModel.lastSelectedPropLive.postValue(loaded)
            }
        }
        propViewModel.propPositionLive.observe(viewLifecycleOwner) {
            when (it) {
                1 -> shoot()
                2 -> beginCapture()
                3 -> if (captureMode == 2) finishCapture()
            }
        }
        // A photo picked in the corridor strip goes behind the prop (fetched once into the mask folder).
        propViewModel.photoLive.observe(viewLifecycleOwner) { photo ->
            if (photo != null) lifecycleScope.launch(AppDispatchers.io()) { ChangeTieMaskBgJob(photo, affinityHandler) {}.run() }
        }
    }

    fun clearPendingPropValue() {
        pendingProp = null
        currentProp = null
        propViewModel.selectedPropLive.postValue(null)
    }

    fun setPropTip(show: Boolean, text: String?) {
        viewBinding.text5.visibility = if (show) View.VISIBLE else View.GONE
        if (text != null) viewBinding.text5.text = text
    }

    fun setRecordEnabled(enabled: Boolean) {
        viewBinding.recordView.isEnabled = enabled
    }

    /**
     * A photo picked in the local album (opened with this camera's crop source) is shown in the
     * crop frame; the confirm publishes the framed part ([publishCrop]).
     */
    @Subscribe
    fun onShowCrop(event: ShowCropEvent) {
        if (event.source != cameraOption.cropSource || event.model == null) return
        fragmentViewModel.filterData.value = event.model
        stickerDoodlePanel?.photoModel = event.model
        photoPath = event.model.path
        cropFragment?.let { FragmentTransactions.removeChildFragment(this, it) }
        cropFragment = CropFragment().apply {
            arguments = Bundle().apply {
                putParcelable("com.yalantis.ucrop.InputUri", Uri.fromFile(File(event.model.path)))
                putParcelable("com.yalantis.ucrop.OutputUri", Uri.fromFile(File(this@SingleCameraFragment.requireContext().cacheDir, "crop_out.jpg")))
            }
        }.also { addChildFragment(it, viewBinding.frame4.id) }
        cropActive = true
        setCaptureMode(1)
    }

    /** The crop's confirm: the part of the photo inside the crop frame is published. */
    fun publishCrop() {
        val crop = cropFragment?.viewBinding?.cropView ?: return
        val rect = crop.overlayView.cropViewRect
        if (crop.width == 0 || crop.height == 0 || rect.width() < 1f || rect.height() < 1f) return publishCapture(photoPath, 1)
        val full = Bitmap.createBitmap(crop.width, crop.height, Bitmap.Config.ARGB_8888)
        crop.draw(android.graphics.Canvas(full))
        val out = Bitmap.createBitmap(full, rect.left.toInt().coerceAtLeast(0), rect.top.toInt().coerceAtLeast(0),
            rect.width().toInt().coerceAtMost(full.width), rect.height().toInt().coerceAtMost(full.height))
        val file = File(requireContext().cacheDir, "crop_" + System.currentTimeMillis() + ".jpg")
        FileOutputStream(file).use { out.compress(CropFragment.compressFormat, 90, it) }
        publishCapture(file.absolutePath, 1)
    }

    /** Leaves the album photo's preview (the crop of a photo picked in the local album), back to shooting. */
    fun exitAlbumPreview() {
        if (cropActive) refreshState()
    }

    /** Back to shooting: the preview is cleared and the recorder idles. */
    fun refreshState() {
        // The shot's text goes with it: the text sticker and the typed text.
        fragmentViewModel.resetStickerColors()
        fragmentViewModel.propData.value = null
        cropFragment?.let { FragmentTransactions.removeChildFragment(this, it) }
        cropFragment = null
        cropActive = false
        resultVideoPath = ""
        photoPath = ""
        setCaptureMode(0)
        refreshPreview()
    }

    /** Runs the action that waited for the camera (set by [runWhenReady]). */
    fun runPendingAction() {
        val action = pendingAction
        pendingAction = null
        action?.invoke()
    }

    fun runWhenReady(action: () -> Unit) {
        pendingAction = action
    }

    /** Opens the camera session and takes a shot that was asked for while it was closed. */
    fun onStartPreview() {
        if (!permissionHelper.hasCameraPermission()) return
        if (beautyFilter == null) initRecorder()
        val recorder = beautyFilter as LightningRecorder
        recorder.startPreview(viewBinding.surfaceView.width, viewBinding.surfaceView.height)
        fragmentViewModel.inProgress = true
        fragmentViewModel.canCapture = true
        runPendingAction()
        if (isCapturing) shoot()
    }

    /** How long a video may run: the current prop's duration, else 10 seconds. */
    fun videoDuration(): Int = currentProp?.duration?.toInt() ?: 10

    fun onPreviewReady() {
        refreshPreview()
    }

    /** The camera-permission view (inflated from the stub) asks for the permission on a tap. */
    fun bindPermissionButton(view: View) {
        view.setOnClickListener { permissionHelper.ensureCameraPermission { granted -> if (granted) onStartPreview() } }
    }

    /** The pet was removed on the effect side: the preview no longer shows it. */
    fun clearCurrentPetBinding() {
        currentPetPropId = null
        propViewModel.petStatusLive.postValue(null)
    }

    /** The effect engine finished loading the selected prop's sticker. */
    fun onStickerLoaded() {
        stickerLoaded = true
    }

    /** Sets up the recorder once the camera may be used. */
    fun initRecorder() {
        recorderReady = true
        if (beautyFilter == null) {
            val recorder = LightningRecorder()
            beautyFilter = recorder
            affinityHandler.resetRecord(recorder, this)
        }
        // A recreated view needs its own zoom label and a restarted preview.
        zoomController = ZoomController(beautyFilter as LightningRecorder, fragmentViewModel, viewBinding.text6)
        view?.post { onStartPreview() }
    }

    /** Ends a video recording that is still running. */
    fun tryStopRecording() {
        recording = false
        if (captureMode == 2) finishCapture()
    }

    fun isSpecialPropActive() = specialPropActive

    fun isSpecialPropPanelShowing() = specialPropPanelShowing

    fun isOverlayShowing() = overlayShowing

    /** Sending to friends is possible once a shot is in preview. */
    fun canSendFriend() = state == PREVIEW_STATE

    /** Back to the live preview. */
    fun refreshPreview() {
        state = SHOOT_STATE
        if (captureMode != 0) setCaptureMode(0)
    }

    companion object {
        const val MODE_PHOTO = 0
        const val MODE_VIDEO = 1
        const val MODE_TEXT = 2
        const val MODE_MAGIC = 3

        const val SHOOT_STATE = 0
        const val PREVIEW_STATE = 1

        /** Whether the device runs the AR effects; shown on the self-test screen. */
        @JvmField
        var supportAr = false

        @JvmStatic
        fun getModePhoto() = MODE_PHOTO

        @JvmStatic
        fun getModeVideo() = MODE_VIDEO

        @JvmStatic
        fun getModeText() = MODE_TEXT

        @JvmStatic
        fun getModeMagic() = MODE_MAGIC

        @JvmStatic
        fun shootState() = SHOOT_STATE

        @JvmStatic
        fun previewState() = PREVIEW_STATE

        /** Today as the live date the live guide compares with (yyyyMMdd, e.g. 20261215). */
        @JvmStatic
        fun currentLiveDate(): Int = java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.CHINA).format(java.util.Date()).toInt()

        /** The preview is showing again (after a back or a cleared frame). */
        @JvmStatic
        fun onPreviewReady2(fragment: SingleCameraFragment) {
            // A shot still in preview (the text input closed over it) stays.
            if (!fragment.hasPendingResult()) fragment.refreshPreview()
        }

        @JvmStatic
        fun newInstance(option: CameraOption) = SingleCameraFragment().apply {
            arguments = Bundle().apply { putParcelable("option", option) }
        }
    }
}
