/*
 * Wraps the list of session entries, which stays null when the JSON omits it.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class SessionListModel(
    @Expose
    var list: List<SessionFriendModel>? = null
)
