/*
 * Describes one group member as a user id paired with that user's role in the group. Equality
 * needs both fields to match.
 */
package com.pelrotia.tietie.chat.group

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GroupUserInfo(
    @SerializedName("userId")
    val userId: String = "",
    @SerializedName("groupRole")
    val groupRole: String = ""
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupUserInfo) return false

        // Both fields must match, so the same userId with two different roles gives two distinct
        // entries in a set or list comparison.
        if (userId != other.userId) return false
        if (groupRole != other.groupRole) return false

        return true
    }

    /**
     * Mixes userId and groupRole with multiplier 31, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + groupRole.hashCode()
        return result
    }
}
