/*
 * Top-level wrapper for a list of AudioFriend entries; the list defaults to null when absent.
 */
package com.pelrotia.tietie.speaker

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import java.io.Serializable

@Keep
data class AudioFriendData(
    @Expose
    var list: MutableList<AudioFriend>? = null,
) : Serializable
