/*
 * A RecyclerView adapter over a mutable list of MemoryModel, with each row inflated from
 * item_memory. The model's viewType chooses the row kind. With 0, a tap on the row hands friends
 * to the listener's onAdd. Any other value makes a memory row with a cover, a date and a share
 * button, wired to onPlay and onShare. The adapter does not notify on its own, so code that
 * changes dataList must call the notify methods itself.
 */
package com.app.core.album.memory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.memory.MemoryModel
import com.pelrotia.tietie.friend.FriendModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The memory rows: a memory's cover and date (a tap plays it, its share button shares it); an
 * entry of viewType 0 is the "make a memory" entry, offering [friends].
 */
class MemoryAdapter : RecyclerView.Adapter<MemoryAdapter.Holder>() {
    val dataList: MutableList<MemoryModel> = ArrayList()
    var listener: MemoryItemListener? = null
    var friends: List<FriendModel>? = null

    override fun getItemCount() = dataList.size

    /**
     * Returning viewType lets RecyclerView keep holders of the two kinds apart, even though both
     * inflate the same layout.
     */
    override fun getItemViewType(position: Int) = dataList[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_memory, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val model = dataList[position]
        // Each branch sets the share button's visibility and the row's click listener, because a
        // recycled holder may last have been bound as the other kind.
        if (model.viewType == 0) {
            holder.time.text = "制作回忆"
            holder.share.visibility = View.GONE
            // friends and listener are read when the row is tapped, not when it is bound, so later
            // assignments take effect without a rebind.
            holder.itemView.setOnClickListener { listener?.onAdd(friends) }
            return
        }
        // When coverUrl is null, the first feed image is used. The date below multiplies seconds
        // by 1000, so 1700000000 becomes 1700000000000 ms before formatting, and a null createAt
        // leaves the text empty.
        Glide.with(holder.cover).load(model.coverUrl ?: model.firstFeedImg).into(holder.cover)
        // create_at is in seconds.
        holder.time.text = model.createAt?.let { SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(Date(it * 1000)) }.orEmpty()
        holder.share.visibility = View.VISIBLE
        // The memory row passes the model bound at this position, captured when the row is bound.
        holder.itemView.setOnClickListener { listener?.onPlay(model) }
        holder.share.setOnClickListener { listener?.onShare(model) }
    }

    /**
     * Looks up the three views once per holder, so binding does not search the view tree again.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.iv_cover)
        val time: TextView = view.findViewById(R.id.tv_time)
        val share: TextView = view.findViewById(R.id.tv_share)
    }
}
