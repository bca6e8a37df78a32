/*
 * Gson model for share content, holding a title, a description and a url, each nullable and null
 * by default.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep

import com.google.gson.annotations.Expose

@Keep
data class OutsideShareResponse(
        @Expose var title: String? = null,
        @Expose val describe: String? = null,

        @Expose val url: String? = null
)
