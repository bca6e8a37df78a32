/*
 * Gson data holder for three Int values and a school String, each defaulting to null.
 */
package com.pelrotia.tietie.camera

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * The Int fields are nullable boxed values, so an absent key stays null instead of becoming 0.
 */
@Keep
data class SchoolModel (
        @SerializedName("switchOn")
        var switchOn: Int? = null,
        @SerializedName("popOn")
        var popOn: Int? = null,
        @SerializedName("friendsCountMeet")
        var friendsCountMeet: Int? = null,
        @SerializedName("school")
        var school: String? = null
)
