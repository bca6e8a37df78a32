/*
 * Shows a group avatar with two image slots. Each overridden method first offers the call to
 * PatchProxy, and when a loaded patch handles it, the patch's result is used and the normal body
 * is skipped.
 */
package com.pelrotia.tietie.friend.send.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import app.common.core.databinding.GroupTwoBinding
import app.common.core.view.image.load
import app.common.core.widget.avatar.group.GroupAvatarHolder

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class GroupTwoView(context: Context) : FrameLayout(context), GroupAvatarHolder {

    companion object {
        // Assigned by the Robust hot-patch runtime when a patch is loaded
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Inflating with attachToRoot true adds the layout as this FrameLayout's child.
     */
    val binding: GroupTwoBinding =
        GroupTwoBinding.inflate(LayoutInflater.from(getContext()), this, true)

    private val groupSize = 2

    override fun setAvatars(avatars: List<String>) {
        if (PatchProxy.proxy(arrayOf(avatars), this,
                changeQuickRedirect, false, 3845, arrayOf(MutableList::class.java),
                Void.TYPE).isSupported) {
            return
        }

        // With an empty list neither slot is loaded, so it keeps its previous image.
        if (avatars.isNotEmpty()) {
            binding.groupAvatarOne.load(avatars[0])
        }

        // Entries after the second are ignored.
        if (avatars.size > 1) {
            binding.groupAvatarTwo.load(avatars[1])
        }
    }

    override fun isSizeMatch(avatars: List<String>): Boolean {
        val patchProxy = PatchProxy.proxy(arrayOf(avatars), this,
                changeQuickRedirect, false, 3846, arrayOf(MutableList::class.java),
                Boolean::class.javaPrimitiveType)
        if (patchProxy.isSupported) {
            return patchProxy.result as Boolean
        }

        // Only exactly two matches, so a list of three returns false.
        return avatars.size == groupSize
    }
}
