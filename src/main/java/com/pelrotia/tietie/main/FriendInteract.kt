/*
 * Gson model pairing a list of InteractionTip entries with an optional count.
 */
package com.pelrotia.tietie.main

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.pelrotia.tietie.album.InteractionTip

@Keep
data class FriendInteract(@Expose var lists: List<InteractionTip>, @Expose var count: Int? = null)
