/*
 * Holds a member's remote speaking-lock switch and its end time, both nullable so an absent value
 * stays distinct from false or 0. Equality compares the two fields, and a null counts as different
 * from any set value.
 */
package com.pelrotia.tietie.chat.group

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 群成员禁言开关及结束时间两个字段
 */
@Keep
data class GroupUserSpeakInfo(
    /**
     * 是否禁言，开或关
     */
    @SerializedName("remoteSpeakingLock")
    var remoteSpeakingLock: Boolean? = null,
    /**
     * 禁言结束时间
     */
    @SerializedName("remoteSpeakingLockEnd")
    var remoteSpeakingLockEnd: Int? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupUserSpeakInfo) return false

        // A null lock is not equal to false, so "unknown" and "off" compare as different.
        if (remoteSpeakingLock != other.remoteSpeakingLock) return false
        if (remoteSpeakingLockEnd != other.remoteSpeakingLockEnd) return false

        return true
    }

    override fun hashCode(): Int {
        var result = remoteSpeakingLock?.hashCode() ?: 0
        // A null end time adds 0, the same as an end time of 0, but equals still separates the two
        // cases.
        result = 31 * result + (remoteSpeakingLockEnd ?: 0)
        return result
    }
}
