/*
 * Opens a viewer for a single image URL passed through an intent extra, and finishes the activity
 * whenever the viewer closes. start packs the URL. init reads it back, builds the viewer data with
 * a Glide-backed loader and a back-arrow overlay, and then shows the dialog.
 */
package com.pelrotia.tietie.common

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.pelrotia.tietie.util.dpToPx
import app.guide.BaseActivity
import app.ui.binding.ActivityImgPreviewBinding
import app.util2.stringOrDefault
import com.bumptech.glide.Glide
import com.stfalcon.imageviewer.loader.ImageLoader
import com.stfalcon.imageviewer.viewer.builder.BuilderData
import com.stfalcon.imageviewer.viewer.dialog.ImageViewerDialog
import com.pelrotia.tietie.R
import java.util.Arrays

class ImagePreviewActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, img: String) {
            val intent = Intent(context, ImagePreviewActivity::class.java)
                .putExtra("key_img_url", img)
            context.startActivity(intent)
        }
    }

    var imageUrl = ""

    override fun init() {
        // An empty URL finishes the activity at once, since there is nothing to show.
        imageUrl = intent.getStringExtra("key_img_url").stringOrDefault()
        if (imageUrl.isEmpty()) {
            finish()
            return
        }

        val images = arrayOf(imageUrl)
        // Null views, null items and empty strings are skipped, so Glide only receives a non-empty
        // URL.
        val imageLoader = ImageLoader<String> loadImage@{ ivIcon, item ->
            ivIcon ?: return@loadImage
            item ?: return@loadImage
            if (item.isEmpty()) return@loadImage

            Glide.with(ivIcon)
                .load(item)
                .into(ivIcon)
        }
        val builderData = BuilderData(ArrayList(Arrays.asList(*images)), imageLoader)
        builderData.shouldStatusBarHide = false
        builderData.isZoomingAllowed = true
        builderData.isSwipeToDismissAllowed = true
        // A swipe-dismiss or any other close of the viewer also ends the activity, so it does not
        // stay open behind a closed viewer.
        builderData.onDismissListener = { finish() }

        val closeView = ImageView(this)
        // The back button is 45 dp square, inset 15 dp from the left and drawn over the image.
        val params = ViewGroup.MarginLayoutParams(dpToPx(45), dpToPx(45))
        params.leftMargin = dpToPx(15)
        closeView.layoutParams = params
        closeView.setImageResource(R.drawable.ic_video_back)
        builderData.overlayView = closeView
        builderData.isTransitionEnabled = false

        val viewer = ImageViewerDialog(this, builderData)
        closeView.setOnClickListener {
            viewer.dialog.dismiss()
            finish()
        }
        if (builderData.images.isNotEmpty()) {
            viewer.animateOpen = true
            viewer.dialog.show()
        } else {
            Log.w(getString(R.string.library_name), "Images list cannot be empty! Viewer ignored.")
        }
    }

    override fun createBinding(): ViewBinding {
        return ActivityImgPreviewBinding.inflate(layoutInflater)
    }
}
