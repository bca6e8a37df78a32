package base.app.main.album.like

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Asks the list's view model for the next page once the last row shows. */
class LikeListScrollListener(private val fragment: Fragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val last = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: return
        if (last >= 0 && last == (recyclerView.adapter?.itemCount ?: 0) - 1) {
            ViewModelProvider(fragment).get(LikeListViewModel::class.java).loadMore()
        }
    }
}
