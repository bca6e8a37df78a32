/*
 * Gson-exposed model for a feed guide entry; reason and text have empty-string defaults in Kotlin.
 */
package com.pelrotia.tietie.main.extra

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class WidgetFeedGuideData(
    @Expose val type: String,
    @Expose val icon: String,
    @Expose val feedIds: String,
    @Expose val theme: String,
    @Expose var reason: String = "",
    @Expose var text: String = ""
)
