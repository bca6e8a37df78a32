/*
 * Pairs a group ShareCode and a single ShareCode under the JSON keys group and single.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both default to a new ShareCode, but an explicit JSON null still sets null.
 */
@Keep
data class ShareCodeResponseV2(
        @Expose
        @SerializedName("group")
        var group: ShareCode? = ShareCode(),
        @Expose
        @SerializedName("single")
        var single: ShareCode? = ShareCode()
)
