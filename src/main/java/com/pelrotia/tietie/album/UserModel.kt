/*
 * Holds a user's id, name, avatar and update time as nullable strings, and is Java-serializable
 * and marked for Gson.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import java.io.Serializable

@Keep
data class UserModel(
    @Expose
    var userId: String? = null,
    @Expose
    var name: String? = null,
    @Expose
    var avatar: String? = null,
    @Expose
    var updateTime: String? = null,
) : Serializable
