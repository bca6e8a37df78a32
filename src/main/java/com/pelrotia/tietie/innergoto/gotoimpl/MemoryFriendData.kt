/*
 * Carries one friend's avatar URL, real name, display name and user id for Gson, each defaulting
 * to an empty string.
 */
package com.pelrotia.tietie.innergoto.gotoimpl

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class MemoryFriendData(
    @Expose
    val avatarURLStr: String = "",
    @Expose
    val realName: String = "",
    @Expose
    val name: String = "",
    @Expose
    val userId: String = ""
)
