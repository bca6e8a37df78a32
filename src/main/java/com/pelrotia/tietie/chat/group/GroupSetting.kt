/*
 * Holds a group's nullable notify setting for Gson mapping; two settings are equal exactly when
 * their notifyType values are equal.
 */
package com.pelrotia.tietie.chat.group

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GroupSetting(
    @SerializedName("notifyType")
    var notifyType: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupSetting) return false

        if (notifyType != other.notifyType) return false

        return true
    }

    override fun hashCode(): Int {
        // A null notifyType hashes to 0.
        return notifyType?.hashCode() ?: 0
    }
}
