/*
 * Shows the chosen friends' feeds in a three-column grid for picking. The first page loads in
 * onCreate, and more pages load when scrolling settles at the bottom. Both go through load(),
 * whose loading flag lets only one request run at a time and whose results are appended to the
 * list. Next is enabled only while the adapter reports at least one selection. It sends the picks,
 * sorted by pick rank, with the friends to the memory video page.
 */
package com.pelrotia.tietie.memory.feed

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.select.FeedRepository
import app.album.select.PhotoSelectAdapter
import app.route.GotoRequest
import app.util2.buildPageJson
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.login.UserModel
import kotlinx.coroutines.launch

/**
 * Picks feeds of the chosen friends for a memory video. "ids" (the friends' ids, comma-joined) is
 * what the feed search takes; "next" hands the picks, in pick order, and the friends
 * ("userInfos") to the memory video page (goto MemoryVideoCreate).
 */
class SelectFeedActivity : AppCompatActivity() {
    private val repository = FeedRepository()
    private val adapter = PhotoSelectAdapter()
    /**
     * True while a fetch runs. A load asked for meanwhile is dropped, not queued.
     */
    private var loading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_feed)
        val ids = intent.getStringExtra("ids").orEmpty()
        // Missing extras become empty values, so the page still opens without friends or ids.
        val users = intent.getParcelableArrayListExtra<UserModel>("userInfos") ?: arrayListOf()
        findViewById<View>(R.id.ivSelectFeedBack).setOnClickListener { finish() }
        val next = findViewById<View>(R.id.tvSelectFeedNext)
        // Starts disabled; only the selection callback below turns it on.
        next.isEnabled = false
        adapter.onSelectionChanged = { count: Int -> next.isEnabled = count > 0 }
        next.setOnClickListener {
            // selectedOrder maps a list index to its pick rank. Sorting by rank keeps the tap
            // order: {4→0, 1→1} yields item 4, then item 1. Each pick is wrapped under "source".
            val picks = adapter.selectedOrder.entries.sortedBy { it.value }.map { mapOf("source" to adapter.currentList[it.key]) }
            val param = mapOf("selectedUserInfos" to users, "selectedFeedModels" to picks)
            GotoRequest.GotoExecutor(buildPageJson("MemoryVideoCreate", param), this).execute()
        }
        val list = findViewById<RecyclerView>(R.id.rvSelectFeed)
        list.layoutManager = GridLayoutManager(this, 3)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Fires on every scroll-state change while the list cannot scroll further down,
                // including when it is too short to scroll. The loading flag drops the repeats.
                if (!recyclerView.canScrollVertically(1)) load { repository.loadMoreFeed(ids) }
            }
        })
        load { repository.getFeed(ids) }
    }

    /** Appends the page that fetch gives; a failed request adds nothing. */
    private fun load(fetch: suspend () -> List<PhotoModel>) {
        if (loading) return
        loading = true
        lifecycleScope.launch {
            // A fetch that throws gives an empty page, so the list stays as it was.
            val page = runCatching { fetch() }.getOrDefault(emptyList())
            // A new list of the current items plus the page is submitted, so the adapter's diff
            // sees the additions.
            adapter.submitList(adapter.currentList + page)
            // lifecycleScope runs on the main thread, so clearing the flag here cannot overlap the
            // scroll listener's check.
            loading = false
        }
    }
}
