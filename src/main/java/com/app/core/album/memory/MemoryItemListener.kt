package com.app.core.album.memory

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.memory.play.MemoryViewModel
import com.pelrotia.tietie.album.memory.AllMemoryActivity
import com.pelrotia.tietie.album.memory.MemoryModel
import com.pelrotia.tietie.friend.FriendModel
import com.pelrotia.tietie.memory.friend.SelectFriendFragment
import com.pelrotia.tietie.memory.play.PlayMemoryActivity
import com.pelrotia.tietie.util.showDialogSafely

/** What a memory row does: plays the memory, shares it (on the all-memories page), or starts a new one. */
class MemoryItemListener(private val activity: FragmentActivity) {
    fun onPlay(model: MemoryModel) {
        PlayMemoryActivity.start(activity, model.videoUrl.orEmpty(), model.memoryId.orEmpty())
    }

    fun onShare(model: MemoryModel) {
        (activity as? AllMemoryActivity)?.showShareDialog(model)
    }

    /** The friends to pick from go to the activity's view model, which the pick dialog reads. */
    fun onAdd(friends: List<FriendModel>?) {
        ViewModelProvider(activity).get(MemoryViewModel::class.java).friends.value = friends
        SelectFriendFragment().showDialogSafely(activity.supportFragmentManager, "selectFriend")
    }
}
