/*
 * Keeps its own copy of the friend list plus a list of the selected friends. The selected list is
 * rebuilt from selectState on each setData, then kept in step by each item view's select and
 * unselect callbacks. Those callbacks also report the current selection through
 * selectChangeListener.
 */
package com.pelrotia.tietie.friend.send

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import client.project.app.model.FriendSelectItem
import client.project.app.model.select.FriendSelectAdapter

/** The friends to pick as a grid (six or more), one UserItemView each. */
class FriendGridAdapter : RecyclerView.Adapter<FriendGridAdapter.Holder>(), FriendSelectAdapter {
    private val data: MutableList<FriendSelectItem> = mutableListOf()
    private val selectData: MutableList<FriendSelectItem> = mutableListOf()
    /**
     * Receives the adapter's own selectData list, not a copy, so later selection changes show up
     * in it.
     */
    var selectChangeListener: ((MutableList<FriendSelectItem>) -> Unit)? = null

    override fun getData() = data

    override fun getSelectData() = selectData

    /**
     * dataList must not be the list getData returns: data is cleared before the copy, which would
     * leave both lists empty.
     */
    override fun setData(dataList: MutableList<FriendSelectItem>) {
        data.clear()
        data.addAll(dataList)
        selectData.clear()
        selectData.addAll(dataList.filter { it.selectState == 1 })
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(FrameLayout(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A new UserItemView is built on every bind because it takes its item in its constructor.
        // The old view is removed first so a recycled frame holds a single child.
        holder.frame.removeAllViews()
        holder.frame.addView(UserItemView(holder.frame.context, data[position]).apply {
            setSelectListener {
                it.selectState = 1
                // The contains check keeps a repeated select from adding the same item twice.
                if (it !in selectData) selectData.add(it)
                selectChangeListener?.invoke(selectData)
            }
            setUnSelectListener {
                it.selectState = 0
                selectData.remove(it)
                selectChangeListener?.invoke(selectData)
            }
        })
    }

    class Holder(val frame: FrameLayout) : RecyclerView.ViewHolder(frame)
}
