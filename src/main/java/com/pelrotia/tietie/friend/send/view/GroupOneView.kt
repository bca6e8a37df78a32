/*
 * A FrameLayout for a single group avatar: it inflates a one-slot layout and, as a
 * GroupAvatarHolder, accepts exactly one URL in canShow and loads the first URL in showAvatars
 * through setUrl.
 */
package com.pelrotia.tietie.friend.send.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.pelrotia.tietie.R
import com.pelrotia.tietie.databinding.LayoutGroupOneBinding
import com.pelrotia.tietie.image.loader.setUrl
import com.pelrotia.tietie.ui.group.avatar.GroupAvatarHolder

@SuppressLint("ViewConstructor")
class GroupOneView(context: Context) : FrameLayout(context), GroupAvatarHolder {
    private val avatarCount = 1
    val binding: LayoutGroupOneBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_group_one, this, false)
        addView(view)
        binding = LayoutGroupOneBinding.bind(view)
    }

    override fun showAvatars(list: List<String>) {
        if (list.isNotEmpty()) {
            setUrl(binding.groupAvatarOne, list[0])
        }
    }

    /**
     * The match is exact, so an empty list or a list of two URLs returns false.
     */
    override fun canShow(list: List<String>): Boolean {
        return list.size == avatarCount
    }
}
