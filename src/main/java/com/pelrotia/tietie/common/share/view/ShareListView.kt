/*
 * Displays share targets as a horizontal list or a grid and routes taps to a share handler.
 * setShareData must run first, because it picks the layout manager from options, copies the items
 * and creates the adapter that setOnItemClickListener attaches its hook to. On a tap, the caller's
 * listener gets first refusal before the handler for the item's channel runs.
 */
package com.pelrotia.tietie.common.share.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.list.BaseModel
import app.list.SettingAdapter
import app.list.event.ClickEventHook
import com.pelrotia.tietie.util.dpToPx
import app.common.context.AppContextHolder
import app.feed.share.ShareData
import app.feed.share.ShareHandlers
import app.feed.share.ShareWrapper
import app.share.item.ShareItemAdapter
import app.ui.color.toColor

class ShareListView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /**
     * A layoutType of 1 gives a horizontal list, and 2 gives a grid whose span count is rowCount.
     * The icon and text values are handed to every item adapter.
     */
    data class Options(
        @JvmField var layoutType: Int = 1,// 1 横向列表，2 网格
        var rowCount: Int = 4,
        @JvmField var iconWidth: Int = dpToPx(55),// 宽度
        @JvmField var iconHeight: Int = dpToPx(55),// 高度
        @JvmField var textSize: Float = dpToPx(11).toFloat(),
        @JvmField var textColor: Int = "#99ffffff".toColor(),
        @JvmField var textIconSpace: Int = dpToPx(AppContextHolder.getContext(), 5f)       // 与图标间距
    )

    val shareItems: MutableList<ShareWrapper> = mutableListOf()
    lateinit var shareAdapter: SettingAdapter
    var options = Options()

    init {
        // With change animations off and a zero change duration, updated items are redrawn in
        // place without a crossfade.
        val itemAnimator = itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
            this.itemAnimator?.changeDuration = 0
        }
    }

    fun setOnItemClickListener(clickListener: ((position: Int, data: ShareData) -> Boolean)) {
        // The hook belongs to the adapter from the last setShareData call. A later call builds a
        // new adapter, so this listener must be set again.
        shareAdapter.addEventHook(object :
            ClickEventHook<ShareItemAdapter.ItemViewHolder>(ShareItemAdapter.ItemViewHolder::class.java) {
            override fun getClickViews(viewHolder: ShareItemAdapter.ItemViewHolder): List<View> {
                return listOf(
                    viewHolder.itemView
                )
            }

            override fun onClick(
                view: View,
                viewHolder: ShareItemAdapter.ItemViewHolder,
                position: Int,
                rawModel: BaseModel<*>
            ) {
                // Guards against stale positions: with 4 items, position 4 yields null and the tap
                // is ignored.
                val data = shareItems.takeIf { it.size > position }
                data ?: return

                val shareItem = data[position]
                val share = shareItem.shareData ?: return

                // 先尝试外部拦截
                if (clickListener(position, share)) return

                // 触发内部点击分享
                if (context is Activity) {
                    ShareHandlers.handlers[share.channel]
                        ?.share(context, share)
                } else if (context is ContextWrapper) {
                    // A wrapped context is unwrapped one level before sharing; a context that is
                    // neither an Activity nor a wrapper is ignored.
                    ShareHandlers.handlers[share.channel]?.share(
                        (context as ContextWrapper).baseContext,
                        share
                    )
                }
            }
        })
    }

    /**
     * 初始化分享data
     */
    fun setShareData(data: List<ShareWrapper>) {

        // A layoutType other than 1 or 2 leaves the current layout manager unchanged.
        if (options.layoutType == 1) {
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = RecyclerView.HORIZONTAL
            this.layoutManager = layoutManager
        }

        if (options.layoutType == 2) {
            this.layoutManager = GridLayoutManager(context, options.rowCount)
        }

        shareItems.clear()
        shareItems.addAll(data)

        shareAdapter = SettingAdapter()
        adapter = shareAdapter
        shareAdapter.setItems(
            shareItems.map {
                ShareItemAdapter(it.shareView, options)
            }
        )
    }
}
