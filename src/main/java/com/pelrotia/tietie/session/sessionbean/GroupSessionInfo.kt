/*
 * Holds one group session's id, name, avatar and notification mode, which defaults to "all".
 */
package com.pelrotia.tietie.session.sessionbean

import androidx.annotation.Keep

@Keep
data class GroupSessionInfo(
    @Keep var id: String = "",
    @Keep var name: String = "",
    @Keep var avatar: String = "",
    @Keep var msgNotifyType: String = "all",
)
