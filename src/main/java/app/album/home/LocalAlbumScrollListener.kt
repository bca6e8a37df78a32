/*
 * Loads further pages into the local album grid as the activity's list is scrolled near its end.
 * Paging ends once the list holds items and remain is zero. Each album type has its own flag in
 * the view model's loadingStates map, so one type's fetch does not block another's. Pages are
 * requested 51 at a time, and failures are handed to ResetAlbumAction with the view model, the
 * snapshot and the type.
 */
package app.album.home

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BottomDragListBinding
import app.util2.unboxIntOrDefault
import com.pelrotia.tietie.albumpublish.LocalAlbumActivity

class LocalAlbumScrollListener(private val activity: LocalAlbumActivity) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val binding = activity.binding as BottomDragListBinding
        val layoutManager = binding.recyclerView.layoutManager as GridLayoutManager
        // There is no empty-items check here. With no items, findLastVisibleItemPosition returns
        // -1 (NO_POSITION), which is at least 0 - 3 = -3, so a fetch is still attempted.
        val adapter = activity.adapter.items
        // load the next page once one of the last three items is visible
        if(layoutManager.findLastVisibleItemPosition() >= adapter.size - 3) {
            val viewModel = activity.viewModel
            val update = viewModel.albumUpdates.value ?: return
            // An empty list keeps requesting even when remain is zero.
            if(update.list.size.unboxIntOrDefault() > 0 && update.remain.unboxIntOrDefault() == 0) {
                return
            }
            val albumType = update.albumType
            // A type with no entry in the map counts as not loading.
            if(viewModel.loadingStates[albumType] == true) {
                return
            }
            viewModel.loadingStates[albumType] = true
            viewModel.launchApi(needLogin = true, success = {
                val model = viewModel.cache.provider?.nextPage(albumType, 51)
                val result = update.copy()
                if (model == null) {
                    // A null page sets remain to 0, so once the list has items the check above
                    // stops further loads.
                    result.remain = 0
                } else {
                    result.remain = model.remain
                    result.list.addAll(model.list)
                }
                viewModel.albumUpdates.postValue(result)
                viewModel.loadingStates[albumType] = false
            }, error = ResetAlbumAction(viewModel, update, albumType))
        }
    }
}
