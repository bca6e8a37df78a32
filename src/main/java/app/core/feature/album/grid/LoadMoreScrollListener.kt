package app.core.feature.album.grid

import androidx.recyclerview.widget.RecyclerView
import app.album.AlbumFinishCallback
import app.album.LoadMoreAlbumCoroutine
import com.pelrotia.tietie.album.grid.GridPhotoFragment

/** At the grid's end the next page of the feeds loads, as the feed pager does on its last page. */
class LoadMoreScrollListener(private val fragment: GridPhotoFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val vm = fragment.vm
        if (dy > 0 && !recyclerView.canScrollVertically(1) && !vm.loading && vm.pageIndex != 0) {
            vm.loading = true
            vm.launchApiWithOptions(false, LoadMoreAlbumCoroutine(vm, LinkedHashMap()), AlbumFinishCallback(vm), false)
        }
    }
}
