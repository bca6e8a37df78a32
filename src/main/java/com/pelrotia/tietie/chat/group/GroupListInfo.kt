/*
 * Wraps the set of groups that makes up a group list. Two lists are equal when their sets hold
 * equal groups.
 */
package com.pelrotia.tietie.chat.group

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 群列表，默认使用有序且不重复的[LinkedHashSet]保存[Group]。
 */
@Keep
data class GroupListInfo(
    @SerializedName("groups")
    var groups: Set<Group> = linkedSetOf()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupListInfo) return false

        // Set equality ignores order and matches members by Group equality, which means by groupId
        // only.
        if (groups != other.groups) return false

        return true
    }

    override fun hashCode(): Int {
        return groups.hashCode()
    }
}
