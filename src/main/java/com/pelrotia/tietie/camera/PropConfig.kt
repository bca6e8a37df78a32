/*
 * Gson data holder that maps the disableText, propSwitch and show JSON keys onto nullable fields.
 */
package com.pelrotia.tietie.camera

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a key missing from the JSON leaves that field null.
 */
@Keep
data class PropConfig(
        @SerializedName("disableText") var disableText: Int? = null,

        @SerializedName("propSwitch") var propSwitch: Int? = null,

        @SerializedName("show") var show: Show? = null
)
