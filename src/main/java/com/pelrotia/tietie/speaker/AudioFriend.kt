/*
 * Pairs a user with that user's unread audio feeds and a redTop value; both default to null, so
 * readers must handle their absence.
 */
package com.pelrotia.tietie.speaker

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.pelrotia.tietie.login.UserModel
import java.io.Serializable

@Keep
data class AudioFriend(
    @Expose
    var userinfo: UserModel,
    @Expose
    var unreadList: MutableList<AudioFeed>? = null,
    @Expose
    var redTop: Int? = null,
) : Serializable
