/*
 * Gson model of an active-friends list response in which every field is nullable, so missing JSON
 * keys become null. canInvite and canUpgrade are integers, friends holds nullable strings, and
 * friendsUpgrade nests upgrade details.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ActiveListResp(
    @field:SerializedName("canInvite")
    var canInvite: Int? = null,
    @field:SerializedName("canUpgrade")
    var canUpgrade: Int? = null,
    @field:SerializedName("endText")
    var endText: String? = null,
    @field:SerializedName("friends")
    var friends: List<String?>? = null,
    @field:SerializedName("friendsCnt")
    var friendsCnt: Int? = null,
    @field:SerializedName("text")
    var text: String? = null,
    @field:SerializedName("title")
    var title: String? = null,
    @field:SerializedName("friendsUpgrade")
    var friendsUpgrade: FriendUpgradeResp?= null
)
