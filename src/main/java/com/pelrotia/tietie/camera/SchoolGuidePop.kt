/*
 * Gson data holder whose five nullable String fields map the JSON keys of the same names.
 */
package com.pelrotia.tietie.camera

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SchoolGuidePop(
        /**
         * btnGoto
         */
        @SerializedName("btnGoto")
        var btnGoto: String? = null,

        /**
         * btnText
         */
        @SerializedName("btnText")
        var btnText: String? = null,

        /**
         * desc
         */
        @SerializedName("desc")
        var desc: String? = null,

        /**
         * subtitle
         */
        @SerializedName("subtitle")
        var subtitle: String? = null,

        /**
         * title
         */
        @SerializedName("title")
        var title: String? = null)
