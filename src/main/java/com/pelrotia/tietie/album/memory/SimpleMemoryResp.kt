/*
 * Gson-parsed response pairing nullable FriendModel and MemoryModel lists with integer addSwtich
 * and more fields.
 */
package com.pelrotia.tietie.album.memory

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.pelrotia.tietie.friend.FriendModel

@Keep
data class SimpleMemoryResp(
    @Expose
    var addSwtich: Int = 0,

    @Expose
    var friends: List<FriendModel>? = null,

    @Expose
    var list: List<MemoryModel>? = null,

    @Expose
    var more: Int = 0
) {
}
