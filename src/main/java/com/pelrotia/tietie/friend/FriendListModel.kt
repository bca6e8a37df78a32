/*
 * Gson payload of friends, optional upgrade info, and friendCanAdd, which is 5 unless the JSON or
 * the caller sets it.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class FriendListModel(
    @Expose var friendCanAdd: Int = 5,
    @Expose var list: List<FriendModel>? = null,
    @Expose var friendsUpgrade: FriendUpgradeResp? = null
)
