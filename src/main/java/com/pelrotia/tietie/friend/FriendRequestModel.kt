/*
 * Holds a share code, its parsed result and a from value, with identity based on the parsed
 * inviter alone.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FriendRequestModel(
    @SerializedName("shareCode")
    val shareCode: String,
    @SerializedName("parseCodeResult")
    val parseCodeResult: ParseCodeModel,
    @SerializedName("from")
    val from: String,
) {
    // Requests are considered equal when they come from the same inviter
    override fun equals(other: Any?): Boolean {
        return other is FriendRequestModel && this.parseCodeResult.inviter == other.parseCodeResult.inviter
    }

    override fun hashCode(): Int {
        // Hashes only the inviter to match equals, so sets and map keys keep one request per
        // inviter.
        return parseCodeResult.inviter.hashCode()
    }
}
