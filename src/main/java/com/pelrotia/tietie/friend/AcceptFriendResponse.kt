/*
 * Holds the optional notification returned after accepting a friend.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class AcceptFriendResponse(
    @Expose
    var notify: NotifyModel? = null
)
