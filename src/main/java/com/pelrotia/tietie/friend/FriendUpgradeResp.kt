/*
 * Holds the upgrade state nested in FriendListModel: the texts, a status code and secondsLeft, all
 * nullable so absent JSON keys stay null.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class FriendUpgradeResp(
    @Expose
    @SerializedName("clickText")
    var clickText: String? = null,
    @Expose
    @SerializedName("secondsLeft")
    var secondsLeft: Long? = null,
    @Expose
    @SerializedName("status")
    var status: Int? = null,
    @Expose
    @SerializedName("subtitle")
    var subtitle: String? = null,
    @Expose
    @SerializedName("title")
    var title: String? = null,
    @Expose
    @SerializedName("endText")
    var endText: String? = null,
)
