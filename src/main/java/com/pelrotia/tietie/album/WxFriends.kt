/*
 * Friends share data: page link, user name, path, icon, title, description and type, all optional
 * strings matched to JSON keys by field name.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import java.io.Serializable

@Keep
data class WxFriends(
    @Expose
    var webpageUrl: String? = null,
    @Expose
    var userName: String? = null,
    @Expose
    var path: String? = null,
    @Expose
    var icon: String? = null,
    @Expose
    var title: String? = null,
    @Expose
    var desc: String? = null,
    @Expose
    var type: String? = null
) : Serializable
