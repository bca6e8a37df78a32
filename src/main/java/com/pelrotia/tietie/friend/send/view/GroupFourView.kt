/*
 * A FrameLayout that inflates a four-slot group avatar layout and loads up to four image URLs into
 * it through setUrl. As a GroupAvatarHolder, canShow tells a caller whether a URL list suits this
 * view, and showAvatars fills the slots in list order.
 */
package com.pelrotia.tietie.friend.send.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.pelrotia.tietie.R
import com.pelrotia.tietie.databinding.LayoutGroupFourBinding
import com.pelrotia.tietie.image.loader.setUrl
import com.pelrotia.tietie.ui.group.avatar.GroupAvatarHolder

@SuppressLint("ViewConstructor")
class GroupFourView(context: Context) : FrameLayout(context), GroupAvatarHolder {
    private val avatarCount = 4
    val binding: LayoutGroupFourBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_group_four, this, false)
        addView(view)
        binding = LayoutGroupFourBinding.bind(view)
    }

    /**
     * Each slot is filled only when the list reaches its index, so a shorter list leaves the later
     * slots untouched.
     */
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
        if (list.size > 3) {
            setUrl(binding.groupAvatarFour, list[3])
        }
    }

    // Any list with at least four avatars fits; only the first four are shown.
    override fun canShow(list: List<String>): Boolean {
        return list.size >= avatarCount
    }
}
