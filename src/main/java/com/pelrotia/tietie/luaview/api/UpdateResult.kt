/*
 * Update-check result mapped by Gson; @Keep preserves field names so JSON keys still match.
 */
package com.pelrotia.tietie.luaview.api

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class UpdateResult (
    @Expose var bid: String? = null,
    @Expose var version: String? = "0",
    @Expose var newest_version: String? = "0",
    @Expose var zip_url: String? = null
)
