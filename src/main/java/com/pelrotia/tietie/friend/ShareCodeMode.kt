/*
 * Wraps an optional ShareCodeResponse with an integer type that defaults to 2.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class ShareCodeMode(
    @Expose
    val response: ShareCodeResponse?=null,
    @Expose
    var type: Int = 2
)
