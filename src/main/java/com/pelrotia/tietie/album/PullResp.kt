/*
 * Carries a pulled list of FeedModel entries, which stays null when the key is missing.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class PullResp(
    @Expose
    var list: MutableList<FeedModel>? = null
)
