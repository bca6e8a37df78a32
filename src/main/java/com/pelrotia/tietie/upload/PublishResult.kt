/*
 * Describes the result of a publish request, read from JSON by Gson. @SerializedName binds JSON
 * keys to properties, so logMap comes from "logmap" and publishFeed from "publicGuidePop", while
 * feedid, publishInfo and shareGuide use their property names. Every property has a default, so a
 * missing key leaves null or 0.
 */
package com.pelrotia.tietie.upload

import androidx.annotation.Keep

import app.feed.PublicFeed

import com.google.gson.annotations.SerializedName
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.album.ShareGuideResp

@Keep
data class PublishResult(
        var feedid: String? = null,
        @SerializedName("contributeGoto")
        var contributeGoto: String? = null,
        var publishInfo: PhotoModel? = null,
        var shareGuide: ShareGuideResp? = null,
        @SerializedName("logmap")
        var logMap: Map<String, String>?= null,
        @SerializedName("friendsUpgrade")
        var friendsUpgrade: PublishUpgradeResp? = null,
        @SerializedName("audioPop")
        var audioPop: Int = 0,
        @SerializedName("publicGuidePop")
        var publishFeed: PublicFeed? = null,
        @SerializedName("toast")
        var toast: String? = null,
        @SerializedName("contribute")
        var contribute: String?= null,
)
