/*
 * Wraps an optional list of FeedModel entries in a single Gson-mapped object.
 */
package com.pelrotia.tietie.photo

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class FeedListModel(@Expose var list: List<FeedModel>? = null)
