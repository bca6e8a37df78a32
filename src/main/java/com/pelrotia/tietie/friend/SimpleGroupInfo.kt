/*
 * Carries a group's avatar, id, name and message notification type as nullable strings.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SimpleGroupInfo (
        @SerializedName("groupAvatar")
        var groupAvatar: String? = null,
        @SerializedName("groupId")
        var groupId: String? = null,
        @SerializedName("groupName")
        var groupName: String? = null,
        @SerializedName("msgNotifyType")
        var msgNotifyType: String? = null
)
