/*
 * Gson-exposed pair of a gif string and an optional next-millisecond value.
 */
package com.pelrotia.tietie.album.common

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class ShareGifData(@Expose val gif: String? = null,
                        @Expose val nextMillisecond: Int? = null)
