/*
 * Shows a uCrop image view set up from argument keys and blocks touches until the image loads.
 * initView reads the aspect ratio, the maximum result size and the input and output URIs, disables
 * rotation, then adds a full-size clickable blocker. The listener's load-complete callback records
 * the bitmap's aspect ratio, makes the overlay visible, releases the blocker and sets loaded.
 * onDestroyView clears loaded and the blocker, so the next initView builds a fresh blocker.
 */
package com.pelrotia.tietie.camera.crop

import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.ui.binding.CropBinding
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BaseFragment
import com.yalantis.ucrop.view.TransformImageView
import androidx.appcompat.app.AppCompatDelegate

class CropFragment : BaseFragment<CropBinding>() {

    companion object {

        val compressFormat = Bitmap.CompressFormat.JPEG

        /**
         * Runs once, when the companion is first initialized, and turns on vector drawable support
         * from resources.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    lateinit var overlayView: View
    private var blockerView: View? = null
    @JvmField var loaded = false


    private var aspectRatio = 1f
    /**
     * The value -1 means no scale has been reported yet, and onScale keeps only the first value it
     * receives.
     */
    private var initialScale = -1f

    private val transformListener = object : TransformImageView.TransformImageListener {
        override fun onRotate(currentAngle: Float) {
        }

        override fun onScale(currentScale: Float) {
            if (initialScale == -1f)
                initialScale = currentScale
        }

        override fun onLoadComplete() {
            viewBinding.cropView.cropImageView.viewBitmap?.let {
                // The Float conversion keeps the fraction, so a 1200x800 bitmap gives 1.5 rather
                // than 1.
                aspectRatio = it.width / it.height.toFloat()
            }

            viewBinding.cropView.cropImageView.setBackgroundResource(R.color.transparent)
            viewBinding.cropView.overlayView.alpha = 1f
            blockerView?.isClickable = false
            loaded = true
        }

        override fun onLoadFailure(e: Exception) {
        }
    }


    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) = CropBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        super.onDestroyView()

        // Reset here so a recreated view starts out blocked and unloaded.
        loaded = false
        blockerView = null
    }

    override fun initView() {
        val args = arguments
        if (args != null) {

            viewBinding.cropView.cropImageView.setTransformImageListener(transformListener)
            val inputUri = args.getParcelable<Uri>("com.yalantis.ucrop.InputUri")
            val outputUri: Uri? = args.getParcelable("com.yalantis.ucrop.OutputUri")

            viewBinding.cropView.cropImageView.isRotateEnabled = false
            viewBinding.cropView.cropImageView.also {

                val aspectMW = args.getFloat("com.yalantis.ucrop.AspectRatioX", 1f)
                val aspectMH = args.getFloat("com.yalantis.ucrop.AspectRatioY", 1f)
                // Non-positive values fall back to a square, while X 16 and Y 9 give about 1.78.
                val ratio = if (aspectMW > 0 && aspectMH > 0) aspectMW / aspectMH else 1f
                it.setTargetAspectRatio(ratio)

                val maxBitmapX = args.getInt("com.yalantis.ucrop.MaxSizeX", 0)
                val maxBitmapY = args.getInt("com.yalantis.ucrop.MaxSizeY", 0)
                val maxSizeX = maxBitmapX
                val maxSizeY = maxBitmapY
                // Result size limits apply only when both values are positive, so the default of 0
                // leaves them unset.
                if (maxSizeX > 0 && maxSizeY > 0) {
                    it.setMaxResultImageSizeX(maxSizeX)
                    it.setMaxResultImageSizeY(maxSizeY)
                }
            }
            // Exceptions from setImageUri are ignored, and onLoadFailure also does nothing.
            if (inputUri != null && outputUri != null) {
                try {
                    viewBinding.cropView.cropImageView.setImageUri(inputUri, outputUri)
                } catch (ignored: Exception) {

                }
            }

        }

        overlayView = viewBinding.cropView.overlayView

        // Full-size view that swallows touches until the image has loaded
        if(blockerView == null){
            blockerView = View(context)
            blockerView?.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            blockerView?.isClickable = true
        }
        viewBinding.container.addView(blockerView)

    }
}
