/*
 * Shows one friend as a round avatar and a name, and switches between a selected and an unselected
 * look when the item is tapped. The item comes from data and is drawn in its stored state during
 * construction. Every state change is then reported through whichever select or unselect callback
 * the owner has set.
 */
package com.pelrotia.tietie.friend.send

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.pelrotia.tietie.R
import com.pelrotia.tietie.databinding.ItemSendFriendBinding
import client.project.app.model.FriendSelectItem
import app.util2.setThrottledClickListener

class UserItemView(context: Context, data: FriendSelectItem) : ConstraintLayout(context) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var selectListener: ((FriendSelectItem) -> Unit)? = null
    private var unSelectListener: ((FriendSelectItem) -> Unit)? = null
    /**
     * Inflating with this view as root attaches the layout to it, so the returned view is this
     * one, and bind finds the children inside it.
     */
    private var binding: ItemSendFriendBinding = View.inflate(
        context, R.layout.item_send_friend,
        this
    ).run {
        return@run ItemSendFriendBinding.bind(this)
    }
    /**
     * Declared before the init block, and Kotlin runs initializers in order, so data is assigned
     * before init() reads it.
     */
    var data: FriendSelectItem? = data

    init {
        init()
    }

    private fun init() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4708, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        binding.apply {
            // A tap flips the state read from data.selectState; this view never writes selectState
            // itself, so a later tap flips again only if a callback updates it.
            setThrottledClickListener(200L) {
                updateSelectState(!((data?.selectState) == 1))
            }
            Glide.with(ivHead.context)
                .load(data?.user?.avatar)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(ivHead)
            tvName.text = data?.user?.name ?: ""
            data?.let {
                // The listeners are still null during construction, so this first paint fires no
                // callback.
                updateSelectState(it.selectState == 1)
            }
        }
    }

    /**
     * Unselected shows the mantle, a thin stroke and the unselected text color, while selected
     * hides the mantle. Each call fires the matching callback, even when the state has not
     * changed.
     */
    fun updateSelectState(selected: Boolean) {
        if (PatchProxy.proxy(arrayOf(selected), this, changeQuickRedirect, false, 4709, arrayOf(
                Boolean::class.java), Void.TYPE).isSupported) {
            return
        }
        binding.run {
            if (!selected) {
                vMantle.visibility = View.VISIBLE
                vBg.setBackgroundResource(R.drawable.shape_circle_stroke_5px_29979797)
                tvName.setTextColor(ContextCompat.getColor(context, R.color.unselect_user_color))
                data?.let {
                    unSelectListener?.invoke(it)
                }
            } else {
                vMantle.visibility = View.GONE
                vBg.setBackgroundResource(R.drawable.ic_avatar_stroke)
                tvName.setTextColor(ContextCompat.getColor(context, R.color.select_user_color))
                data?.let {
                    selectListener?.invoke(it)
                }
            }
        }
    }

    /**
     * Only one callback of each kind is held; setting a new one replaces the earlier one.
     */
    fun setSelectListener(selectListener: (FriendSelectItem) -> Unit) {
        if (PatchProxy.proxy(arrayOf(selectListener), this, changeQuickRedirect, false, 4710, arrayOf(
                Function1::class.java), Void.TYPE).isSupported) {
            return
        }
        this@UserItemView.selectListener = selectListener
    }

    fun setUnSelectListener(unSelectListener: (FriendSelectItem) -> Unit) {
        if (PatchProxy.proxy(arrayOf(unSelectListener), this, changeQuickRedirect, false, 4711, arrayOf(
                Function1::class.java), Void.TYPE).isSupported) {
            return
        }
        this@UserItemView.unSelectListener = unSelectListener
    }

}
