package com.pelrotia.tietie.view.list

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.list.ChatAdapter
import app.ui.loadmore.LoadMoreScrollListener

/**
 * A list that asks for more rows when it is scrolled to its end (its start when reversed);
 * LoadMoreScrollListener tells when, from the fields below.
 */
class LoadMoreRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    fun interface OnLoadMoreListener {
        fun onLoadMore()
    }

    @JvmField var isReverse = false
    @JvmField var isLoading = false
    /** 0 linear, 1 grid, 2 staggered grid. */
    @JvmField var layoutType = 0
    /** How many rows before the end the next page is asked for. */
    @JvmField var preloadOffset = 2
    @JvmField var loadMoreAdapter: ChatAdapter? = null
    @JvmField var onLoadMoreListener: OnLoadMoreListener? = null

    init {
        addOnScrollListener(LoadMoreScrollListener(this))
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        onLoadMoreListener = listener
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
        loadMoreAdapter = adapter as? ChatAdapter
    }
}
