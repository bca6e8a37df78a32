/*
 * Pairs optional WxFriends and WxCircle share data, which Gson reads from the keys wx_friends and
 * wx_circle.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import java.io.Serializable

@Keep
data class ShareProp(
    @Expose
    var wx_friends: WxFriends? = null,
    @Expose
    var wx_circle: WxCircle? = null,
) : Serializable
