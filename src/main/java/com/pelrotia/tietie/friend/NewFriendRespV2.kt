/*
 * Gson model of one new-friend entry with nullable text fields and a log map, plus an Int key
 * built from its theme, type and user id.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class NewFriendRespV2(
    @SerializedName("avatarGoto")
    var avatarGoto: String? = null,
    @Expose
    @SerializedName("addTime")
    var addTime: String? = null,
    @Expose
    @SerializedName("icon")
    var icon: String? = null,
    @Expose
    @SerializedName("logMap")
    var logMap: Map<String, String>? = null,
    @Expose
    @SerializedName("subText")
    var subText: String? = null,
    @Expose
    @SerializedName("text")
    var text: String? = null,
    @Expose
    @SerializedName("theme")
    var theme: String? = null,
    @Expose
    @SerializedName("transmit")
    var transmit: String? = null,
    @Expose
    @SerializedName("title")
    var title: String? = null,
    @Expose
    @SerializedName("type")
    var type: String? = null,
    @Expose
    @SerializedName("userid")
    var userid: String? = null
) {
    /**
     * Hashes the text "theme,type,userid", so theme "a", type null and userid "7" give the hash of
     * "a,null,7".
     */
    fun getThemeTypeUserId(): Int {
        return "$theme,$type,$userid".hashCode()
    }
}
