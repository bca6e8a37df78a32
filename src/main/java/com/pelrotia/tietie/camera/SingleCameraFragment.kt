package com.pelrotia.tietie.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.camera.action.CameraPermissionHelper
import app.camera.prop.PropViewModel2
import com.pelrotia.tietie.camera.prop.PropModel
import app.ui.binding.EditorBinding
import com.pelrotia.tietie.base.BaseFragment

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
    var mode = MODE_PHOTO
    var state = SHOOT_STATE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraOption = arguments?.getParcelable("option") ?: CameraOption.Builder().build()
        propViewModel = ViewModelProvider(requireActivity()).get(PropViewModel2::class.java)
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): EditorBinding =
        EditorBinding.inflate(inflater, parent, false)

    override fun initView() {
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
    }

    /** Ends a video recording that is still running. */
    fun tryStopRecording() {
        recording = false
    }

    fun isSpecialPropActive() = specialPropActive

    fun isSpecialPropPanelShowing() = specialPropPanelShowing

    fun isOverlayShowing() = overlayShowing

    /** Sending to friends is possible once a shot is in preview. */
    fun canSendFriend() = state == PREVIEW_STATE

    /** Back to the live preview. */
    fun refreshPreview() {
        state = SHOOT_STATE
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

        /** The preview is showing again (after a back or a cleared frame). */
        @JvmStatic
        fun onPreviewReady2(fragment: SingleCameraFragment) {
            fragment.refreshPreview()
        }

        @JvmStatic
        fun newInstance(option: CameraOption) = SingleCameraFragment().apply {
            arguments = Bundle().apply { putParcelable("option", option) }
        }
    }
}
