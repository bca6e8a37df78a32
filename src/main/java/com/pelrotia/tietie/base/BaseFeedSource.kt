/*
 * Serializable base for feed items holding a Gson-mapped id and createAt, both nullable and null
 * by default.
 */
package com.pelrotia.tietie.base

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
open class BaseFeedSource(

    @Expose
    @SerializedName("id")
    var id: String? = null,

    @Expose
    @SerializedName("createAt")
    var createAt: Long? = null
) : Serializable
