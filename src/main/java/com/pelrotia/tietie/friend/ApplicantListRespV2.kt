/*
 * Gson model wrapping the nullable JSON "list" of new friend applicants.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ApplicantListRespV2(
    @Expose
    @SerializedName("list")
    var list: List<NewFriendRespV2>? = null
)
