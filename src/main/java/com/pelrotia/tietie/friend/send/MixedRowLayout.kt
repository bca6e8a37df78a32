/*
 * Lays out one to five friend-selection items in fixed patterns and tracks which of them are
 * selected. setData copies the list, seeds the selection from items whose selectState is 1, drops
 * the old child views and builds a new arrangement chosen by the item count. createItemView wraps
 * each item in a UserItemView whose select and unselect callbacks edit the shared selection list
 * and then notify selectChangeListener. The size getter reads data.size, so data has to be filled
 * before any item view is built.
 */
package com.pelrotia.tietie.friend.send

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import client.project.app.model.FriendSelectItem
import client.project.app.model.select.FriendSelectAdapter
import com.pelrotia.tietie.util.dpToPx

class MixedRowLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), FriendSelectAdapter {

    /**
     * Holds a copy of the last non-empty list given to setData; createItemView indexes into it by
     * position.
     */
    private val data: MutableList<FriendSelectItem> = mutableListOf()
    /**
     * The same list object is returned by getSelectData and passed to selectChangeListener, so
     * holders of it see later changes.
     */
    private val selectData: MutableList<FriendSelectItem> = mutableListOf()
    /**
     * Receives the live selectData list rather than a copy, so a receiver that edits it changes
     * this layout's selection.
     */
    var selectChangeListener: ((MutableList<FriendSelectItem>) -> Unit)? = null

    // Item width shrinks as more items share the layout
    private val size: Int
        get() {
            // For example, three items give 140dp each, making the lower row in the three-item
            // case 140 + 20 + 140 = 300dp wide.
            return when (data.size) {
                1 -> dpToPx(context, 180f)
                2, 3, 4 -> dpToPx(context, 140f)
                else -> dpToPx(context, 100f)
            }
        }

    init {
        // Rows and single items added by setData stack top to bottom.
        orientation = VERTICAL
    }

    override fun getData(): MutableList<FriendSelectItem> = data

    override fun getSelectData(): MutableList<FriendSelectItem> = selectData

    override fun setData(dataList: MutableList<FriendSelectItem>) {
        // Returning before the clears leaves the previous items, selection and views in place when
        // an empty list arrives.
        if (dataList.isEmpty()) {
            return
        }
        data.clear()
        data.addAll(dataList)
        // Only items whose selectState equals 1 start out selected, keeping their order from
        // dataList.
        selectData.clear()
        dataList.forEach {
            if (it.selectState == 1) {
                selectData.add(it)
            }
        }
        // Clearing first stops repeated setData calls from stacking new rows under old ones.
        removeAllViews()
        when (data.size) {
            1 -> {
                addView(createItemView(0), size, LayoutParams.WRAP_CONTENT)
            }

            // Both items stack in a vertical wrapper with a 19dp gap; the wrapper wraps its
            // content, so it is one item width (140dp) wide.
            2 -> {
                val rowLayout = LinearLayout(context).apply {
                    orientation = VERTICAL
                }
                rowLayout.addView(createItemView(0), size, LayoutParams.WRAP_CONTENT)
                rowLayout.addView(createItemView(1), LayoutParams(size, LayoutParams.WRAP_CONTENT).apply {
                    topMargin = dpToPx(context, 19f)
                })
                addView(rowLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            }

            // The first item sits alone at the start of the top line, and the other two form a
            // horizontal pair 19dp below it, 20dp apart.
            3 -> {
                addView(createItemView(0), size, LayoutParams.WRAP_CONTENT)
                val rowLayout = LinearLayout(context).apply {
                    orientation = HORIZONTAL
                }
                rowLayout.addView(createItemView(1), size, LayoutParams.WRAP_CONTENT)
                rowLayout.addView(createItemView(2), LayoutParams(size, LayoutParams.WRAP_CONTENT).apply {
                    leftMargin = dpToPx(rowLayout.context, 20f)
                })
                addView(rowLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    topMargin = dpToPx(context, 19f)
                })
            }

            // A two-by-two grid: each row has a 20dp gap between its items, and the second row
            // sits 19dp below the first.
            4 -> {
                val rowLayout1 = LinearLayout(context).apply {
                    orientation = HORIZONTAL
                }
                rowLayout1.addView(createItemView(0), size, LayoutParams.WRAP_CONTENT)
                rowLayout1.addView(createItemView(1), LayoutParams(size, LayoutParams.WRAP_CONTENT).apply {
                    leftMargin = dpToPx(rowLayout1.context, 20f)
                })
                addView(rowLayout1, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                val rowLayout2 = LinearLayout(context).apply {
                    orientation = HORIZONTAL
                }
                rowLayout2.addView(createItemView(2), size, LayoutParams.WRAP_CONTENT)
                rowLayout2.addView(createItemView(3), LayoutParams(size, LayoutParams.WRAP_CONTENT).apply {
                    leftMargin = dpToPx(rowLayout2.context, 20f)
                })
                addView(rowLayout2, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    topMargin = dpToPx(context, 19f)
                })

            }

            // Five items sit three over two at 100dp each, with 10dp gaps and 24dp between rows.
            5 -> {
                val rowLayout1 = LinearLayout(context).apply {
                    orientation = HORIZONTAL
                }
                rowLayout1.addView(createItemView(0), size, LayoutParams.WRAP_CONTENT)
                rowLayout1.addView(createItemView(1), LayoutParams(size, LayoutParams.WRAP_CONTENT).apply {
                    leftMargin = dpToPx(rowLayout1.context, 10f)
                })
                rowLayout1.addView(createItemView(2), LayoutParams(size, LayoutParams.WRAP_CONTENT).apply {
                    leftMargin = dpToPx(rowLayout1.context, 10f)
                })
                addView(rowLayout1, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                val rowLayout2 = LinearLayout(context).apply {
                    orientation = HORIZONTAL
                }
                rowLayout2.addView(createItemView(3), size, LayoutParams.WRAP_CONTENT)
                rowLayout2.addView(createItemView(4), LayoutParams(size, LayoutParams.WRAP_CONTENT).apply {
                    leftMargin = dpToPx(rowLayout2.context, 10f)
                })
                addView(rowLayout2, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    topMargin = dpToPx(context, 24f)
                })
            }

        }

    }

    /**
     * The position must be a valid index into data, so this only works once setData has stored the
     * items.
     */
    fun createItemView(position: Int): UserItemView {
        return UserItemView(context, data[position]).apply {
            // Each select appends the item passed by the view, and each unselect removes the first
            // equal element; the callback runs after every change.
            setSelectListener {
                selectData.add(it)
                selectChangeListener?.invoke(selectData)
            }
            setUnSelectListener {
                selectData.remove(it)
                selectChangeListener?.invoke(selectData)
            }

        }

    }

}
