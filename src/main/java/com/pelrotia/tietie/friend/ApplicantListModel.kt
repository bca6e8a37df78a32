/*
 * Gson payload pairing a FriendModel list with an isMaxFriends integer.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class ApplicantListModel(
    @Expose
    var isMaxFriends: Int? = null,

    @Expose
    var list: List<FriendModel>? = null
)
