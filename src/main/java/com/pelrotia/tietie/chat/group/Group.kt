/*
 * Holds one group's id and notify setting, and identifies a group by its id alone.
 */
package com.pelrotia.tietie.chat.group

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Group用于表达一个群的基本信息，目前就两个，一个群id，另一个是对这个群的消息设置
 */
@Keep
data class Group(
    // 群id用于找到群
    @SerializedName("groupId")
    var groupId: String,
    // 对这个群的消息设置
    @SerializedName("notifyType")
    var notifyType: String
) {
    /**
     * Only groupId is compared, so two Group values that differ in notifyType are still equal, and
     * hashCode follows the same rule.
     */
    override fun equals(other: Any?): Boolean = other is Group && other.groupId == groupId

    override fun hashCode(): Int = groupId.hashCode()
}
