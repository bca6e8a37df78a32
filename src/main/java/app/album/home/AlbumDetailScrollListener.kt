/*
 * Loads further pages into the album detail grid as the user scrolls near its end. Each scroll
 * event checks how close the last visible cell is to the end of the fragment's adapter items. If
 * it is close enough, the fragment's album view model fetches the next 21 items for the current
 * title's album type. The view model's loadingMore flag allows only one fetch at a time: it is set
 * before launchApi and cleared in the success callback.
 */
package app.album.home

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecyclerImageBinding
import app.util2.stringOrDefault
import com.galravan.mdlog.MDLog
import com.pelrotia.tietie.albumpublish.AlbumDetailFragment

class AlbumDetailScrollListener(private val fragment: AlbumDetailFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val binding = fragment.viewBinding as RecyclerImageBinding
        val layoutManager = binding.recyclerView.layoutManager as GridLayoutManager
        val adapter = fragment.adapter.items
        // load the next page once one of the last three items is visible
        if(adapter.isNotEmpty() && layoutManager.findLastVisibleItemPosition() >= adapter.size - 3) {
                // With 30 items, positions 27 and later reach this point. onScrolled fires many
                // times during a fling, so the loadingMore check below is what stops duplicate
                // fetches.
                val viewModel = fragment.albumViewModel
                viewModel?.run {
                    val type = fragment.uiModel?.currentTitle?.albumType
                    val albumType = type.stringOrDefault()
                    MDLog.d("dfdf", "loadMore inner type:${albumType}  loadingAlbum:$loadingMore")
                    // Without a current album there is nothing to append to, so no page is
                    // requested.
                    val update = albumListData.value ?: return
                    if(loadingMore) {
                        return
                    }
                    MDLog.d("dfdf", "loadMore inner ")
                    // Built before the request so that a missing provider or a null nextPage
                    // result still yields a model whose remain and list are merged below.
                    val defaultData = createAlbum(update.name.stringOrDefault(), update.albumType.stringOrDefault())
                    // Set before launching so scroll events that arrive while the request runs
                    // return at the check above.
                    loadingMore = true
                    // On success, the snapshot taken above is copied, its remain is replaced by
                    // the page's value and the page's items are appended before posting. Failures
                    // go to LoadMoreResultAction with this view model and that snapshot.
                    launchApi(needLogin = true, success = {
                        val model = cache.value.provider?.nextPage(albumType, 21) ?: defaultData
                        loadingMore = false
                        val result = update.copy()
                        result.remain = model.remain
                        result.list.addAll(model.list)
                        albumListData.postValue(result)
                        MDLog.d("dfdf", "loadMore result")
                    }, error = LoadMoreResultAction(this, update))
                }
        }
    }
}
