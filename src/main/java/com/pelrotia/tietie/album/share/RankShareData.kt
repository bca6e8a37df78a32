/*
 * Holds one ranking share payload whose fields are all nullable and default to null, with Gson
 * names matching the property names and @Keep keeping them for reflection.
 */
package com.pelrotia.tietie.album.share

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RankShareData (
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("img")
    var img: String? = null,
    @SerializedName("owner")
    var owner: String? = null,//主人
    @SerializedName("propId")
    var propId: String? = null,//道具id
    @SerializedName("type")
    var type: String? = null,//类型
    @SerializedName("outsideShare")
    var outsideShare: OutsideShare? = null,
    )
