/*
 * Describes one session entry holding user info, group info, type and chat-type strings and an
 * optional reminder.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.pelrotia.tietie.login.UserModel

@Keep
data class SessionFriendModel(
        @Expose
        var userinfo: UserModel? = null,
        @Expose
        var groupInfo: SimpleGroupInfo? = null,
        @Expose
        var type: String? = null,
        @Expose
        var chatType: String? = null,
        @Expose
        var remind: SessionRemind? = null,
)
