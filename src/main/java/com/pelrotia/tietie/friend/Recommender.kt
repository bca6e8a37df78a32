/*
 * Identifies a recommending user by name and userid, both nullable strings keyed by the same JSON
 * names.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Recommender(
        @Expose
        @SerializedName("name")
        var name: String? = null,
        @Expose
        @SerializedName("userid")
        var userid: String? = null

)
