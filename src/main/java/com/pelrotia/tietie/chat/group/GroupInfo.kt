/*
 * Carries a fuller, Gson-mapped snapshot of a group: id, name, avatar, owner and manager lists,
 * speaking-lock state, status and the current user's own info. Its equality takes every property
 * into account, including where the data came from. So a copy with the same groupId but a
 * different dataType, or a changed avatar, counts as a different value.
 */
package com.pelrotia.tietie.chat.group

import androidx.annotation.Keep
import app.chat.group.click.MessageSource
import com.google.gson.annotations.SerializedName

/**
 * 描述了一个群的较全面的信息。
 */
@Keep
data class GroupInfo(
    // 数据类型，默认为本地
    @SerializedName("dataType")
    var dataType: MessageSource = MessageSource.LOCAL,
    @SerializedName("groupId")
    val groupId: String = "",
    @SerializedName("groupType")
    val groupType: Int? = null,
    @SerializedName("groupName")
    val groupName: String = "",
    @SerializedName("groupAvatar")
    var groupAvatar: String = "",
    @SerializedName("owner")
    val owner: List<GroupUserInfo>? = null,
    @SerializedName("manager")
    val manager: List<GroupUserInfo>? = null,
    @SerializedName("speakingLock")
    val speakingLock: Boolean = false,
    @SerializedName("speakingLockEndAt")
    val speakingLockEndAt: Long = 0L,
    @SerializedName("status")
    val status: Int = 1,
    @SerializedName("self")
    var selfInfo: SelfInfo? = null
) {
    /**
     * All eleven constructor properties must match; the owner and manager lists are compared
     * element by element through GroupUserInfo equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupInfo) return false

        // The source is compared too, so a LOCAL copy and a copy from another MessageSource with
        // identical fields are not equal.
        if (dataType != other.dataType) return false
        if (groupId != other.groupId) return false
        if (groupType != other.groupType) return false
        if (groupName != other.groupName) return false
        if (groupAvatar != other.groupAvatar) return false
        if (owner != other.owner) return false
        if (manager != other.manager) return false
        if (speakingLock != other.speakingLock) return false
        if (speakingLockEndAt != other.speakingLockEndAt) return false
        if (status != other.status) return false
        if (selfInfo != other.selfInfo) return false

        return true
    }

    /**
     * Folds each property in declaration order with multiplier 31, which keeps it consistent with
     * equals.
     */
    override fun hashCode(): Int {
        var result = dataType.hashCode()
        result = 31 * result + groupId.hashCode()
        // Null properties add 0, so a null groupType hashes the same as a type whose hash is 0,
        // while equals still tells them apart.
        result = 31 * result + (groupType?.hashCode() ?: 0)
        result = 31 * result + groupName.hashCode()
        result = 31 * result + groupAvatar.hashCode()
        result = 31 * result + (owner?.hashCode() ?: 0)
        result = 31 * result + (manager?.hashCode() ?: 0)
        // true contributes 1 and false contributes 0.
        result = 31 * result + (if (speakingLock) 1 else 0)
        result = 31 * result + speakingLockEndAt.hashCode()
        // status is already an Int, so it is added as is; the default of 1 adds 1.
        result = 31 * result + status
        result = 31 * result + (selfInfo?.hashCode() ?: 0)
        return result
    }
}
