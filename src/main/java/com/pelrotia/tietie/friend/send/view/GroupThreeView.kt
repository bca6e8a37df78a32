/*
 * A FrameLayout for a three-slot group avatar layout, inflated once in init and bound through
 * LayoutGroupThreeBinding. As a GroupAvatarHolder, it accepts only lists of exactly three URLs in
 * canShow and loads them in order into its slots in showAvatars.
 */
package com.pelrotia.tietie.friend.send.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.pelrotia.tietie.R
import com.pelrotia.tietie.databinding.LayoutGroupThreeBinding
import com.pelrotia.tietie.image.loader.setUrl
import com.pelrotia.tietie.ui.group.avatar.GroupAvatarHolder

@SuppressLint("ViewConstructor")
class GroupThreeView(context: Context) : FrameLayout(context), GroupAvatarHolder {
    private val avatarCount = 3
    val binding: LayoutGroupThreeBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_group_three, this, false)
        addView(view)
        binding = LayoutGroupThreeBinding.bind(view)
    }

    override fun showAvatars(list: List<String>) {
        if (list.isNotEmpty()) {
            setUrl(binding.groupAvatarOne, list[0])
        }
        if (list.size > 1) {
            setUrl(binding.groupAvatarTwo, list[1])
        }
        if (list.size > 2) {
            setUrl(binding.groupAvatarThree, list[2])
        }
    }

    /**
     * A list of four URLs returns false here, even though its first three would fit the slots.
     */
    override fun canShow(list: List<String>): Boolean {
        return list.size == avatarCount
    }
}
