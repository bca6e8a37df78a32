package com.pelrotia.tietie.main.unread

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

/** Unread info: the avatar of a friend who published since the last look. */
@Keep
data class FriendPublish(@Expose var icon: String? = null)
