/*
 * Loads the emoji image of the RealMojiBusiness passed in its arguments into the page's image
 * view, laid over the camera preview.
 */
package com.pelrotia.tietie.camera.pager

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import app.ui.binding.ItemImageBinding
import com.pelrotia.tietie.camera.CameraOption

class RealMojiPaperFragment : BasePaperFragment<ItemImageBinding>() {

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ItemImageBinding {
        return ItemImageBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        // A missing bundle, missing key or another type yields null, and the image is then left
        // unloaded.
        val business = arguments?.get("business_realmoji") as? CameraOption.RealMojiBusiness
        business?.let {
            Glide.with(this)
                .load(it.mojiModel.emojiImg)
                .into(viewBinding.image)
        }
    }
}
