/*
 * Pairs a user id string with an optional list of PhotoModel entries.
 */
package com.pelrotia.tietie.photo

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class PhotoData(@Expose var userid: String? = null,
                     @Expose var list: List<PhotoModel>? = null)
