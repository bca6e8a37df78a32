/*
 * Gson model for a parsed code, whose type marks a single or group chat, with a group id, a member
 * list, inviter details and a commonGoto value; only the two inviter fields carry @Expose.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep

import app.friend.GroupMember
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelrotia.tietie.login.UserModel

@Keep
data class ParseCodeModel(
        /**
         * 类型
         * single 单聊
         * group 群聊
         */
        @SerializedName("type")
        var type: String? = null,

        @SerializedName("groupId")
        var groupId: String? = null,

        @SerializedName("userList")
        var userList: MutableList<GroupMember>? = null,

        @Expose
        var inviter: String? = null,
        @Expose
        var inviterInfo: UserModel? = null,


        @SerializedName("commonGoto")
        var commonGoto: String? =null
) {
    /**
     * type is compared against SINGLE or GROUP, and COMMON_GOTO equals the JSON key of commonGoto.
     */
    companion object {
        const val SINGLE = "single"
        const val GROUP = "group"
        const val COMMON_GOTO = "commonGoto"
    }
}
