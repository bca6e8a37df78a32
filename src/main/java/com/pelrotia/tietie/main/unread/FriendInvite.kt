package com.pelrotia.tietie.main.unread

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

/** Unread info: new friend invitations. */
@Keep
data class FriendInvite(@Expose var count: Int? = null)
