package com.pelrotia.tietie.common

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.pelrotia.tietie.util.dpToPx
import app.main.core.base.BaseActivity
import app.main.core.databinding.ActivityImgPreviewBinding
import app.util2.stringOrDefault
import c.t.a.g.a
import com.pelrotia.tietie.R
import java.util.Arrays

class ImagePreviewActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, img: String) {
            // Start with a non-empty URL; it is read back under the same key in init.
            val intent = Intent(context, ImagePreviewActivity::class.java)
                .putExtra("key_img_url", img)
            context.startActivity(intent)
        }
    }

    var imageUrl = ""

    override fun init() {
        // An empty URL closes the activity before any viewer is built.
        imageUrl = intent.getStringExtra("key_img_url").stringOrDefault()
        if (imageUrl.isEmpty()) {
            finish()
            return
        }

        val images = arrayOf(imageUrl)
        val imageLoader = a<String> loadImage@{ ivIcon, item ->
            ivIcon ?: return@loadImage
            item ?: return@loadImage
            if (item.isEmpty()) return@loadImage

            c.d.a.c_2.f(ivIcon)
                .r(item)
                .K(ivIcon)
        }
        val builderData = c.t.a.h.b.a(ArrayList(Arrays.asList(*images)), imageLoader)
        builderData.j = false
        builderData.l = true
        builderData.m = true
        builderData.d = { finish() }

        val closeView = ImageView(this)
        // A 45dp square with a 15dp left margin; at density 3 that is 135px by 135px with a 45px
        // margin.
        val params = ViewGroup.MarginLayoutParams(dpToPx(45), dpToPx(45))
        params.leftMargin = dpToPx(15)
        closeView.layoutParams = params
        closeView.setImageResource(R.drawable.ic_video_back)
        builderData.e = closeView
        builderData.g = false

        val viewer = c.t.a.h.c.f(this, builderData)
        if (builderData.a.isNotEmpty()) {
            viewer.d_3 = true
            viewer.b.show()
        } else {
            // Nothing is shown in this case; only a warning is logged.
            Log.w(getString(c.t.a.c_2.library_name), "Images list cannot be empty! Viewer ignored.")
        }
    }

    override fun inflateBinding(): ViewBinding {
        return ActivityImgPreviewBinding.inflate(layoutInflater)
    }
}
