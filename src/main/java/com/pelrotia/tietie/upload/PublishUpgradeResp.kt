/*
 * Holds the title, subtitle, friend count and button text of an upgrade prompt, which Gson fills
 * from JSON by the serialized names.
 */
package com.pelrotia.tietie.upload

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keeps the class from being stripped or renamed when code is shrunk, so the reflective JSON
 * mapping still finds it.
 */
@Keep
data class PublishUpgradeResp(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("subtitle")
        var subtitle: String? = null,
        @SerializedName("friendsCnt")
        var friendsCnt: Int? = null,
        @SerializedName("buttonText")
        var buttonText: String? = null,
)
