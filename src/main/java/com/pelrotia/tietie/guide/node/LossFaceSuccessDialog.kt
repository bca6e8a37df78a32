/*
 * Shows a full-screen cover image loaded with Glide and, when videoUrl is non-empty, a looping
 * video stacked over it. A tap anywhere on the root closes the dialog. videoCover and videoUrl are
 * read in onCreateView, so they must be set before the dialog's view is created.
 */
package com.pelrotia.tietie.guide.node

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.pelrotia.tietie.video.VideoView

/**
 * The finished face-match result of a feed: its video plays over its cover; a tap closes it.
 */
class LossFaceSuccessDialog : DialogFragment() {
    var videoCover: String? = null
    var videoUrl: String? = null
    var feedId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        val cover = ImageView(inflater.context)
        // -1, -1 means MATCH_PARENT for both sides. The cover is added first, so the video, added
        // later, draws above it.
        root.addView(cover, -1, -1)
        Glide.with(cover).load(videoCover).into(cover)
        if (!videoUrl.isNullOrEmpty()) {
            val video = VideoView(inflater.context)
            root.addView(video, -1, -1)
            video.setDataSource(videoUrl)
            video.setLooping(true)
            // start waits for prepareAsync's callback, so the cover stays visible until the video
            // is ready.
            video.prepareAsync { video.start() }
        }
        // dismissAllowingStateLoss lets the tap close the dialog even after the host has saved its
        // state.
        root.setOnClickListener { dismissAllowingStateLoss() }
        return root
    }
}
