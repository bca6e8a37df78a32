package app.core.feature.album.grid

import androidx.viewpager2.widget.ViewPager2
import app.feed.item.FeedSource
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.grid.GridPhotoFragment
import com.pelrotia.tietie.util.dismissSafely

/** A tapped picture: the host's feed pager turns to that feed, and the grid closes. */
class ItemClickListener(private val fragment: GridPhotoFragment) : (FeedSource<*>) -> Unit {
    override fun invoke(item: FeedSource<*>) {
        val index = fragment.albumViewModel.indexOfFeed(item)
        if (index >= 0) fragment.activity?.findViewById<ViewPager2>(R.id.vpFeed)?.setCurrentItem(index, false)
        fragment.dismissSafely()
    }
}
