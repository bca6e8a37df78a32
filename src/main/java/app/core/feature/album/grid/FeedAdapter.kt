/*
 * Drives a three-column RecyclerView grid whose list mixes one HeaderItem marker with FeedSource
 * entries: the marker shows as a single memory-row view built once, at construction, through the
 * callback, and each feed shows as a picture cell. The callback also supplies the memory click
 * listener and the all-memories action, while picture taps go to onItemClick, which callers set
 * afterwards.
 */
package app.core.feature.album.grid

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.feature.databinding.LayoutGridMemoryBinding
import app.feed.item.FeedSource
import com.app.core.album.memory.MemoryAdapter
import com.bumptech.glide.Glide
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.album.memory.SimpleMemoryResp
import com.pelrotia.tietie.util.dpToPx

/**
 * The mini feed grid: a header (the memory row: "all memories" link, memories and the make-one entry)
 * over the feeds' pictures; a tapped picture goes to [onItemClick].
 */
class FeedAdapter(private val callback: FeedAdapterCallback) : ListAdapter<Any, RecyclerView.ViewHolder>(Diff) {
    /**
     * A marker with no data; the header entry is an instance, and diffing treats any two markers
     * as the same unchanged item.
     */
    class HeaderItem

    var memoryResp: SimpleMemoryResp? = null
    val memoryAdapter = MemoryAdapter()
    // Made with the adapter, so the memory answer can show in it before the header row is laid out.
    var emptyBinding: LayoutGridMemoryBinding? = callback.inflateHeader().also { binding ->
        memoryAdapter.listener = callback.memoryListener()
        binding.rvMemory.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvMemory.adapter = memoryAdapter
        binding.emptyTitle.setOnClickListener { callback.openAllMemories() }
    }
    var onItemClick: ((FeedSource<*>) -> Unit)? = null

    override fun getItemViewType(position: Int) = if (getItem(position) is HeaderItem) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            // Every header holder reuses this one view, so it is detached from any earlier parent
            // first; Android rejects adding a view that still has a parent.
            val header = emptyBinding!!.root
            (header.parent as? ViewGroup)?.removeView(header)
            return object : RecyclerView.ViewHolder(header) {}
        }
        val image = ImageView(parent.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            // The height is a third of the list's width, to match the three columns; a 1080px-wide
            // list gives 360px-tall cells.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.width / 3)
            setPadding(dpToPx(1), dpToPx(1), dpToPx(1), dpToPx(1))
        }
        return object : RecyclerView.ViewHolder(image) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) as? FeedSource<*> ?: return
        val photo = item.source as? PhotoModel
        // Prefers the small image; a source that is not a PhotoModel gives Glide null.
        Glide.with(holder.itemView).load(photo?.imgSmall ?: photo?.img).into(holder.itemView as ImageView)
        holder.itemView.setOnClickListener { onItemClick?.invoke(item) }
    }

    private object Diff : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) =
            if (oldItem is FeedSource<*> && newItem is FeedSource<*>) oldItem.source?.id == newItem.source?.id
            else oldItem is HeaderItem && newItem is HeaderItem

        /**
         * Contents match only for the same instance, so a new FeedSource object with the same id
         * rebinds its cell.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem === newItem || oldItem is HeaderItem && newItem is HeaderItem
    }
}
